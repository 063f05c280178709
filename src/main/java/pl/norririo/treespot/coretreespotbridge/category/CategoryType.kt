package pl.norririo.treespot.coretreespotbridge.category

/**
 * The kinds of guide items, each with its own category tree. The names are the values of the
 * type columns in the guide's database.
 */
enum class CategoryType {
    PLACE, EVENT, TRIP, ARTICLE, PAGE
}
