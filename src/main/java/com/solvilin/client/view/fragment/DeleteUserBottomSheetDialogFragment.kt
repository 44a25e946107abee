/*
 * Shows a bottom sheet that collects a message before deleting the user, prefilled with a default
 * text, and passes the trimmed text to DeleteUserViewModel for validation and submission.
 * onCreateView first registers the view model observers, then inflates the layout, sizes the sheet
 * from the screen height and wires the text watcher and the two buttons. The observers enable or
 * disable the submit button, show a spinner while blocking touches, report errors, and on a delete
 * result notify the listener and dismiss. The cancel listener lives in the companion object, so
 * every instance shares it; onDestroy clears it unless the activity is being recreated.
 */
package com.solvilin.client.view.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvilin.client.R
import com.solvilin.client.data.response.DeleteUserInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.databinding.FragmentDeleteUserBottomsheetDialogBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.hideKeyboard
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.callbacks.DeleteUserCancelListener
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.start.DeleteUserViewModel

class DeleteUserBottomSheetDialogFragment : BottomSheetDialogFragment() {
    private lateinit var binding: FragmentDeleteUserBottomsheetDialogBinding
    private lateinit var deleteUserViewModel: DeleteUserViewModel
    /**
     * Screen height in pixels, read in onCreateView and used for the initial peek height.
     */
    private var heightInPixels = 0
    /**
     * One fifteenth of the screen height; for example, 1920 / 15 = 128.
     */
    private var cellDynamicHeight = 0

    /**
     * Holds the trimmed message under the PersonalMessage key and is passed whole to
     * validateButton; the first call at setup sends it empty.
     */
    private val giftProperties = HashMap<String, String>()

    companion object {

        const val TAG = "DeleteUserBottomSheetDialogFragment"
        private var deleteCancelListener: DeleteUserCancelListener? = null
        // The bundle stays empty; the listener goes into the companion field rather than the
        // arguments, so a later call replaces it for all instances.
        fun newInstance(deleteUserCancelListener: DeleteUserCancelListener): DeleteUserBottomSheetDialogFragment =
            DeleteUserBottomSheetDialogFragment().apply {
                val bundle = Bundle()
                deleteCancelListener = deleteUserCancelListener
                arguments = bundle
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogEx.d(TAG, "Bottom Sheet Dialog Fragment onCreate")
        val bundle = arguments

        setStyle(
            STYLE_NORMAL,
            R.style.DeleteUserDialogStyle
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null activity also counts as not changing configuration, so the listener is cleared
        // then too.
        if (activity?.isChangingConfigurations != true) {
            deleteCancelListener = null
        }
    }

    private fun setUpViewModel() {
        activity?.let {

            // The view model is scoped to this fragment and its factory receives the application.
            deleteUserViewModel = ViewModelProvider(
                this,
                MyViewModelFactory(it.application)
            ).get(DeleteUserViewModel::class.java)
            // Every observer uses the activity as lifecycle owner, so each stays registered for as
            // long as the activity lives.
            deleteUserViewModel.deleteUserLiveData.observe(it, renderUserLiveData)

            deleteUserViewModel.onValidatePersonalMessage.observe(it, onValidatePersonalMessageObserver)
            deleteUserViewModel.isViewLoading.observe(it, isViewLoadingObserver)
            deleteUserViewModel.validateButton.observe(it, renderValidateButton)
            deleteUserViewModel.onMessageError.observe(it, onMessageErrorObserver)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Unchecked cast: this throws if the fragment is not attached.
        val thisActivity = activity as Activity
        val bottomSheetDialog = dialog as BottomSheetDialog
        bottomSheetDialog.behavior.isDraggable = true
        bottomSheetDialog.window?.navigationBarColor =
            ContextCompat.getColor(thisActivity, R.color.white)

        // This must run before the text watcher and setButtonState, which read the lateinit view
        // model.
        setUpViewModel()

        binding = FragmentDeleteUserBottomsheetDialogBinding.inflate(layoutInflater, container, false)

        binding.tvCancel.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        val displayMetrics = DisplayMetrics()
        thisActivity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        heightInPixels = displayMetrics.heightPixels
        LogEx.d(
            "BookABuddyBottomSheetsDialogFragment",
            "heightInPixels=$heightInPixels"
        )

        cellDynamicHeight = heightInPixels / 15
        LogEx.d(
            "BookABuddyBottomSheetsDialogFragment",
            "cellDynamicHeight=$cellDynamicHeight"
        )

        // Temporary peek height, for example 1920 + 240 = 2160; the show listener in onViewCreated
        // replaces it with the sheet's measured height.
        bottomSheetDialog.behavior.peekHeight = heightInPixels + 240

        val setDefaultText = resources.getString(R.string.deleteUserTest)
        binding.personalMessageExpandEditText.setText(setDefaultText)
        // The counter starts at the default text's length followed by the limit label, for example
        // "20" plus the label for a 20-character default.
        binding.personalMessageCount.text = "${setDefaultText.length}${thisActivity.resources.getString(R.string.labelDeleteUserCharLimit)}"
        setButtonState()

        binding.personalMessageExpandEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Validation sees the trimmed text, but the counter below uses the raw length, so
                // "  hi " counts 5 while "hi" is validated.
                deleteUserViewModel.validatePersonalMessageValidOrNot(
                    binding.personalMessageExpandEditText.text.trim().toString()
                )

                binding.personalMessageCount.text = "${s.length}" + thisActivity.resources.getString(R.string.labelDeleteUserCharLimit)

                // The map is updated before setButtonState so that validateButton sees the latest
                // text.
                giftProperties[GiftCardConstants.PersonalMessage.value] = binding.personalMessageExpandEditText.text.trim().toString()
                setButtonState()
            }

            override fun afterTextChanged(s: Editable) {}
        })

        binding.tvCancel.setOnSingleClickListener {
            // Cancel reports true with an empty message, unlike the delete result path, which
            // reports false with the server message.
            deleteCancelListener?.onClickDeleteUserCancel(true,"")
            dismiss()
        }
        binding.btnSubmitDeleteUser.setOnSingleClickListener {
            // The result arrives asynchronously through renderUserLiveData; the keyboard is hidden
            // right away.
            deleteUserViewModel.userDelete(binding.personalMessageExpandEditText.text.trim().toString())
            hideKeyboard()
        }
        return binding.root
    }
    
    private fun setButtonState(){
        deleteUserViewModel.validateButton(giftProperties)
    }

    /**
     * A null value is ignored; a non-null result passes its message to the listener with false,
     * then closes the sheet.
     */
    private val renderUserLiveData = Observer<DeleteUserInfo?> { it ->
        if (it != null) {
            LogEx.d(TAG, "error " + it.message)
            deleteCancelListener?.onClickDeleteUserCancel(false,it.message)
            dismiss()
        }


    }

    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d(TAG, "isViewLoading $it")
        // FLAG_NOT_TOUCHABLE is set on the activity window, not the dialog, and is cleared only
        // when loading turns false.
        if (it) {
            binding.progressBar.visibility = View.VISIBLE
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.progressBar.visibility = View.GONE
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        }
    }
    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {
        LogEx.d(TAG, "error $it")
        activity?.let { activity ->
            when (NetworkErrorType.values()[it.errorType]) {
                NetworkErrorType.NoInternetMessage -> {
                    Toast.makeText(
                        activity,
                        context?.resources?.getString(R.string.noInternetLongText) ?: "",
                        Toast.LENGTH_SHORT
                    ).show()

                }
                NetworkErrorType.ServerError -> {
                    // A server error opens the logout dialog instead of a toast; any unlisted
                    // error types do nothing.
                    MethodHelper.logoutDialog(activity)
                }
                NetworkErrorType.LogicError -> {
                    Toast.makeText(activity, it.msg, Toast.LENGTH_SHORT).show()
                }              
                NetworkErrorType.NoResponse -> {
                    Toast.makeText(activity, it.msg, Toast.LENGTH_SHORT).show()
                }
                else -> {

                }

            }
        }
    }

    /**
     * This observer and renderValidateButton both style the same button, so whichever fires last
     * sets its state.
     */
    private val onValidatePersonalMessageObserver = Observer<Boolean> {
        LogEx.d(TAG, "error $it")

        // Unlike renderValidateButton, this casts activity without a null check.
        val thisActivity = activity as Activity
        if (it != null) {
            if (it) {
                setContainedButton(thisActivity, binding.btnSubmitDeleteUser)
            } else {
                setDisabledButton(thisActivity, binding.btnSubmitDeleteUser)
            }
        }
    }

    private val renderValidateButton = Observer<Boolean> { it ->
        val thisActivity = activity
        thisActivity?.let { activity ->
            if (it) {
                setContainedButton(activity, binding.btnSubmitDeleteUser)
            } else {
                setDisabledButton(activity, binding.btnSubmitDeleteUser)
            }
        }
    }



    /* OnCreateView and OnViewCreated methods to set the Dialog height for viewing and Windows animation*/
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogEx.d("HomeFragment", "Bottom Sheet Dialog Fragment onViewCreated")


        // These settings run once the dialog is shown, when the sheet has a measured height.
        dialog?.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog

            // Back press and outside touches no longer dismiss the sheet, so it closes only
            // through dismiss() from cancel or a delete result.
            bottomSheetDialog.setCancelable(false)

            val bottomSheet =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)

                behavior.isHideable = false

                // Setting the peek height to the sheet's full height makes it open fully expanded,
                // replacing the screen-based value.
                bottomSheetDialog.behavior.peekHeight = bottomSheet.height

                // The layout is re-requested on the sheet's grandparent so that the new peek
                // height takes effect.
                bottomSheet.parent.parent.requestLayout()
            }

        }

        val window = dialog?.window
        val params: WindowManager.LayoutParams? = window?.attributes
        // The window animation style is applied through the window's attribute object.
        params?.windowAnimations = R.style.DialogAnimation
    }
}
