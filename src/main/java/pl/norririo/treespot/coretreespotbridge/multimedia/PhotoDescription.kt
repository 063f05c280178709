/*
 * Holds a photo's caption and its credit line, both required strings.
 */
package pl.norririo.treespot.coretreespotbridge.multimedia

data class PhotoDescription(val description: String, val credit: String)
