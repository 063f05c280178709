package pl.norririo.treespot.featureUser.account.manager

/** The signed-in user's profile. */
data class TreespotUserData(val name: String)
