package pl.norririo.treespot.featureUser

import org.koin.dsl.module
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import pl.norririo.treespot.featureUser.httpClient.AuthenticationInterceptor

/** The user account (sign-in stand-in) and the interceptor that sends its session token. */
val userModule = module {
    single { UserAccount<TreespotUserData>() }
    single { AuthenticationInterceptor(get()) }
}
