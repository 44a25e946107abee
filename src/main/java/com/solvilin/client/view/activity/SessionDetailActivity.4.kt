package com.solvilin.client.view.activity

import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvilin.client.R
import com.solvilin.client.data.response.LinkedAccountsInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.databinding.ActivitySessionDetailBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.callbacks.BookABuddySessionListener
import com.solvilin.client.view.callbacks.SessionCheckoutListener
import com.solvilin.client.view.fragment.BookABuddyBottomSheetsDialogFragment
import com.solvilin.client.view.fragment.BuddyBottomSheetType

class SessionDetailActivity : AppCompatActivity(), SessionCheckoutListener,
    BookABuddySessionListener {
    private lateinit var binding: ActivitySessionDetailBinding
    private var isBookSessionClicked = false
    private lateinit var session: SessionDetailInfo
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    private var isBookABuddyClicked = false
    private var bookABuddyBottomSheetsDialogFragment: BottomSheetDialogFragment? = null
    private var bookBuddyAccountLinkedList: ArrayList<LinkedAccountsInfo> = ArrayList()

    companion object {
        private const val className = "SessionDetailActivity"
    }

    /**
     * Maps a failed session request to UI feedback. Only NoInternetLayout and the two non-buddy
     * NoDataLayout branches swap the detail screen for the shared error layout; the other cases
     * leave it visible.
     */
    private fun handleMessageError(info: NetworkErrorInfo) {
        LogEx.d(className, "error $info")
        // errorType is used as an ordinal into NetworkErrorType, so it must be in range 0 until
        // values().size or this throws ArrayIndexOutOfBoundsException, and reordering the enum
        // changes which branch each code reaches.
        when (NetworkErrorType.values()[info.errorType]) {
            NetworkErrorType.NoInternetMessage -> {
                Toast.makeText(
                    this,
                    resources.getString(R.string.noInternetLongText),
                    Toast.LENGTH_SHORT
                ).show()
            }
            NetworkErrorType.NoInternetLayout -> {
                binding.apply {
                    mainLayout.visibility = View.GONE
                    btnLayout.visibility = View.GONE
                    arrowPosition.visibility = View.GONE
                    view1.visibility = View.GONE
                }
                noInternetNoDataLayoutBinding.apply {
                    noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
                    noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
                    noInternetTitle.text = resources.getString(R.string.noConnection)
                    noInternetDescription.text = resources.getString(R.string.noInternetLongText)
                    setSecondaryColorContainedButton(btnTryagain)
                    btnTryagain.text = resources.getString(R.string.btnTryAgain)
                    purchasePackageLayout.visibility = View.GONE
                }
            }
            NetworkErrorType.LogicError -> {
                Toast.makeText(
                    this,
                    info.msg,
                    Toast.LENGTH_SHORT
                ).show()
            }
            NetworkErrorType.NoDataMessage -> {
                Toast.makeText(
                    this,
                    info.msg,
                    Toast.LENGTH_SHORT
                ).show()
            }
            NetworkErrorType.NoDataLayout -> {
                // The click flags route a NoDataLayout result to the flow that triggered it; they
                // are checked buddy first, so if both are set only the buddy flag is cleared here.
                if (isBookABuddyClicked) {
                    // Skips building a second sheet while one is already attached, so repeated
                    // errors cannot stack duplicate dialogs over each other.
                    if (bookABuddyBottomSheetsDialogFragment?.isAdded != true) {
                        bookABuddyBottomSheetsDialogFragment =
                            BookABuddyBottomSheetsDialogFragment.newInstance(
                                BuddyBottomSheetType.LinkedAccounts.ordinal,
                                bookBuddyAccountLinkedList,
                                session,
                                this
                            )
                        bookABuddyBottomSheetsDialogFragment?.let {
                            it.show(
                                supportFragmentManager,
                                bookABuddyBottomSheetsDialogFragment?.tag
                            )
                        }
                    }
                    // Cleared even when the sheet was already showing, so the next NoDataLayout
                    // falls through to the session or record-not-found handling.
                    isBookABuddyClicked = false
                } else if (isBookSessionClicked) {
                    isBookSessionClicked = false
                    binding.apply {
                        mainLayout.visibility = View.GONE
                        btnLayout.visibility = View.GONE
                        arrowPosition.visibility = View.GONE
                        view1.visibility = View.GONE
                    }
                    // Only the title is replaced here; logo, description, retry button and package
                    // layout keep whatever state an earlier error left on them.
                    noInternetNoDataLayoutBinding.apply {
                        noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
                        noInternetTitle.text = resources.getString(R.string.buddyNocredits)
                    }
                } else {
                    binding.apply {
                        mainLayout.visibility = View.GONE
                        btnLayout.visibility = View.GONE
                        arrowPosition.visibility = View.GONE
                        view1.visibility = View.GONE
                    }
                    // Description and retry button are hidden because this state offers no retry;
                    // a later NoInternetLayout sets their text but does not make them visible
                    // again.
                    noInternetNoDataLayoutBinding.apply {
                        noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
                        noInternetLogo.setImageResource(R.drawable.ic_noclassicon)
                        noInternetTitle.text = resources.getString(R.string.recordNotFound)
                        noInternetDescription.visibility = View.GONE
                        btnTryagain.visibility = View.GONE
                        purchasePackageLayout.visibility = View.GONE
                    }
                }
            }
            NetworkErrorType.NoResponse -> {
                Toast.makeText(
                    this,
                    info.msg,
                    Toast.LENGTH_SHORT
                ).show()
                // Restores the book button's contained style, which a booking attempt may have
                // changed, so the user can tap it again.
                setContainedButton(binding.btnBook)
            }
            NetworkErrorType.ServerError -> {
                // A server error ends in the logout dialog rather than a message on this screen.
                MethodHelper.logoutDialog(this)
            }
            else -> {

            }
        }
    }


    /**
     * Error handler for the linked-accounts request behind book-a-buddy. Empty results
     * (NoDataMessage and NoDataLayout) still open the linked-accounts sheet, so the user can carry
     * on with whatever list is held.
     */
    private fun handleMessageLinkedAccountError(info: NetworkErrorInfo) {
        LogEx.d(className, "error $info")
        // Same ordinal lookup as above; an errorType outside the enum range throws.
        when (NetworkErrorType.values()[info.errorType]) {
            NetworkErrorType.NoInternetMessage -> {
                Toast.makeText(
                    this,
                    resources.getString(R.string.noInternetLongText),
                    Toast.LENGTH_SHORT
                ).show()
            }
            NetworkErrorType.NoInternetLayout -> {
                // Only logged, because this request comes from the buddy flow and the session
                // detail should stay on screen.
                LogEx.d(className, "NoInternetLayout")
            }
            NetworkErrorType.LogicError -> {
                Toast.makeText(
                    this,
                    info.msg,
                    Toast.LENGTH_SHORT
                ).show()
            }
            NetworkErrorType.NoDataMessage -> {
                // Guarded by isAdded so an empty response arriving while the sheet is open does
                // not show a second copy.
                if (bookABuddyBottomSheetsDialogFragment?.isAdded != true) {
                    bookABuddyBottomSheetsDialogFragment =
                        BookABuddyBottomSheetsDialogFragment.newInstance(
                            BuddyBottomSheetType.LinkedAccounts.ordinal,
                            bookBuddyAccountLinkedList,
                            session,
                            this
                        )
                    bookABuddyBottomSheetsDialogFragment?.let {
                        it.show(
                            supportFragmentManager,
                            bookABuddyBottomSheetsDialogFragment?.tag
                        )
                    }
                }
            }
            NetworkErrorType.NoDataLayout -> {
                if (bookABuddyBottomSheetsDialogFragment?.isAdded != true) {
                    bookABuddyBottomSheetsDialogFragment =
                        BookABuddyBottomSheetsDialogFragment.newInstance(
                            BuddyBottomSheetType.LinkedAccounts.ordinal,
                            bookBuddyAccountLinkedList,
                            session,
                            this
                        )
                    bookABuddyBottomSheetsDialogFragment?.let {
                        it.show(
                            supportFragmentManager,
                            bookABuddyBottomSheetsDialogFragment?.tag
                        )
                    }
                }
            }
            NetworkErrorType.NoResponse -> {
                Toast.makeText(
                    this,
                    info.msg,
                    Toast.LENGTH_SHORT
                ).show()
                // Re-enables the book button's look after a failed linked-accounts call, matching
                // the session error path.
                setContainedButton(binding.btnBook)
            }
            NetworkErrorType.ServerError -> {
                MethodHelper.logoutDialog(this)
            }
            else -> {
                LogEx.d(className, "Else case")
            }
        }
    }
}
