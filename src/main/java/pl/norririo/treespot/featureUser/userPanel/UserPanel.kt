// Stand-in for the user panel of the sign-in service: a dialog that signs the stand-in user in
// (with a new session token) or out.
package pl.norririo.treespot.featureUser.userPanel

import android.content.Context
import androidx.appcompat.app.AlertDialog
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import pl.norririo.treespot.commonUi.R
import java.util.UUID

/** Implemented by the activity that hosts screens needing a signed-in user. */
interface UserPanelProvider {
    fun getUserPanel(): UserPanel
}

class UserPanel(private val context: Context, private val account: UserAccount<TreespotUserData>) {
    fun open() {
        val dialog = AlertDialog.Builder(context).setTitle(R.string.user_panel)
        if (account.isSignedIn) {
            dialog.setMessage(account.userSession.userData?.name)
                .setPositiveButton(R.string.user_sign_out) { _, _ -> account.signOut() }
        } else {
            dialog.setMessage(R.string.user_signed_out)
                .setPositiveButton(R.string.user_sign_in) { _, _ ->
                    account.signIn(UUID.randomUUID().toString(), TreespotUserData(context.getString(R.string.user_default_name)))
                }
        }
        dialog.setNegativeButton(android.R.string.cancel, null).show()
    }
}
