// Stand-in for the sign-in service: the account is kept in memory; a user is either signed in with
// a session token or signed out. The stand-in server takes any session token as that user's.
package pl.norririo.library.userAccountLibrary

/** A session: the token the API takes (null when signed out) and the signed-in user's data. */
class UserSession<T>(val token: String?, val userData: T?)

class UserAccount<T> {

    var userSession: UserSession<T> = UserSession(null, null)
        private set

    val isSignedIn get() = userSession.token != null

    fun signIn(token: String, userData: T) {
        userSession = UserSession(token, userData)
    }

    fun signOut() {
        userSession = UserSession(null, null)
    }
}
