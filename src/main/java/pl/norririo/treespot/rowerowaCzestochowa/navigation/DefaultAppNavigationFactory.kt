package pl.norririo.treespot.rowerowaCzestochowa.navigation

import pl.norririo.treespot.commonModel.app.AppNavigationFactory

class DefaultAppNavigationFactory : AppNavigationFactory
