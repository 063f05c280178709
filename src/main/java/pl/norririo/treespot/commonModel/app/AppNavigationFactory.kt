package pl.norririo.treespot.commonModel.app

/**
 * Creates the AppNavigation of a host screen.
 */
interface AppNavigationFactory
