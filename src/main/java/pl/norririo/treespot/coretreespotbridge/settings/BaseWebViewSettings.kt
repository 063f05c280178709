package pl.norririo.treespot.coretreespotbridge.settings

/**
 * The base of the app's settings for web views showing guide content.
 */
abstract class BaseWebViewSettings
