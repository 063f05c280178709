package pl.norririo.treespot.featureUser.httpClient

import io.ktor.client.plugins.DefaultRequest
import io.ktor.http.HttpHeaders
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData

/**
 * Adds the signed-in user's session token to every request that does not set its own.
 */
class AuthenticationInterceptor(private val account: UserAccount<TreespotUserData>) {
    fun intercept(builder: DefaultRequest.DefaultRequestBuilder) {
        val token = account.userSession.token ?: return
        if (!builder.headers.contains(HttpHeaders.Authorization)) {
            builder.headers.append(HttpHeaders.Authorization, "Bearer $token")
        }
    }
}
