/*
 * Shows the user's profile properties as sectioned lists, lets the user edit them and the profile
 * photo, and submits them. It has three modes, chosen by the screenType intent extra: signUp,
 * customProperty and editProfile. PropertiesViewModel publishes the properties and section names
 * through LiveData; the observers copy them into propertyList and sectionsList, and populateData
 * groups the properties into per-section adapters, while checkbox-group and toggle fields go to a
 * second list. Edits gather in the shared postFields map, and the save button sends that map with
 * updateProperties. The appType resource switches between a Block layout and a default one and
 * decides where a successful save navigates.
 */
package com.solvilin.client.view.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.PropertiesValue
import com.solvilin.client.data.response.SettingsInfo
import com.solvilin.client.data.response.UpdateProfileImageInfo
import com.solvilin.client.data.response.UpdatePropertiesInfo
import com.solvilin.client.databinding.ActivityPropertiesBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.alertForPermissionSetting
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.getUserShortName
import com.solvilin.client.extensions.isPermissionGranted
import com.solvilin.client.extensions.requestPermissionForCamera
import com.solvilin.client.extensions.setCircleContainedDrawable
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.block.BlockLandingActivity
import com.solvilin.client.view.activity.block.BlockTabsActivity
import com.solvilin.client.view.activity.etfpod.EtfBuyMembershipActivity
import com.solvilin.client.view.adapters.CommunicationPreferencesAdapter
import com.solvilin.client.view.adapters.EditProfileAdapter
import com.solvilin.client.view.adapters.PositionRecyclerViewAdapter
import com.solvilin.client.view.adapters.PropertiesAdapter
import com.solvilin.client.view.callbacks.DeleteUserCancelListener
import com.solvilin.client.view.fragment.DeleteUserBottomSheetDialogFragment
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.LogOutViewModel
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.profile.PropertiesViewModel
import com.norvevik.mobileaccesscore.OpenpathMobileAccessCore

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Type

/**
 * Receives commPreValueUpdate and onClickDeleteUserCancel callbacks. The activity passes itself to
 * CommunicationPreferencesAdapter and to DeleteUserBottomSheetDialogFragment.newInstance, which is
 * how those callbacks can reach it.
 */
class PropertiesActivity : AppCompatActivity(), CommunicationPreferenceListener, DeleteUserCancelListener {

    private lateinit var binding: ActivityPropertiesBinding
    private lateinit var viewModel: PropertiesViewModel
    private lateinit var logOutViewModel: LogOutViewModel
    private lateinit var sectionAdapter: PositionRecyclerViewAdapter
    /**
     * Holds the JPEG most recently written by getProfileImageFile, which is the file handed to
     * uploadProfileImage. It is overwritten on each camera or gallery pick and never cleared.
     */
    private var multiPartPrfImageFile: File? = null

    /**
     * Replaced with a new fragment instance each time the delete-user checkbox is tapped.
     */
    private var deleteUserBottomSheetsDialogFragment: BottomSheetDialogFragment? = null
    /**
     * Assigned only from the screenType intent extra. Because it is lateinit, a launch without
     * that extra throws UninitializedPropertyAccessException at the first read, which happens in
     * setupUI.
     */
    private lateinit var screenType: String
    /**
     * Maps each field name to the string value sent by updateProfileProperties. It is filled from
     * the view model's postFieldsHashMap, from property defaults and by commPreValueUpdate, and it
     * is handed to every section adapter.
     */
    private lateinit var postFields: HashMap<String, String>
    /**
     * Cleared and refilled on each profile delivery. The postFields observer overwrites the
     * fieldValue of these PropertiesValue objects in place.
     */
    private lateinit var propertyList: ArrayList<PropertiesValue>
    /**
     * Section names in display order. populateData builds one adapter section per name that has
     * matching properties.
     */
    private lateinit var sectionsList: ArrayList<String>
    /**
     * Reassigned to a freshly filtered list each time communicationPreferencesSection runs, so
     * other holders of the previous list do not see the update.
     */
    private lateinit var communicationPreferencesList: ArrayList<PropertiesValue>

    companion object{
        const val TAG = "PropertiesActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate and inflation, so that views and dialogs
        // created afterwards use it.
        setTheme(R.style.DatePickerDialogStyle)
        super.onCreate(savedInstanceState)
        binding = ActivityPropertiesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // setupIntent has to run first because setupUI and the fetch below both read screenType.
        // LiveData delivers values only once the activity is started, so the observers registered
        // in setupViewModel fire after setupUI has created the lists they clear and fill.
        setupIntent()
        setupViewModel()
        setupUI()
        // Starts the load. Its results come back through profileLiveData and sectionLiveData.
        viewModel.getProperties(screenType)
    }

    private fun setupIntent() {
       // If the extra is absent, the let block is skipped and screenType stays uninitialized.
       intent.getStringExtra("screenType")?.let {
           screenType = it
       }
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(
            this, MyViewModelFactory(application)
        ).get(PropertiesViewModel::class.java)
        // The observers are property initializers, so they already exist when this runs; this only
        // binds them to this activity's lifecycle.
        viewModel.profileLiveData.observe(this, renderProfileData)
        viewModel.sectionLiveData.observe(this, renderSectionData)
        viewModel.updatePropertiesInfoLiveData.observe(this, renderUpdatePropertiesInfoData)
        viewModel.updateProfileImageLiveData.observe(this, renderUpdateProfileImageData)
        viewModel.isViewLoading.observe(this, isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)
        viewModel.postFieldsHashMap.observe(this, onPostFieldsHashMapObserver)
        viewModel.validateButton.observe(this, validateButtonObserver)

        // LogOutViewModel shares the loading and error observers below, so a logout request also
        // blocks touches and reports errors the same way a property request does.
        logOutViewModel = ViewModelProvider(
            this, MyViewModelFactory(application)
        ).get(LogOutViewModel::class.java)
        logOutViewModel.logOutLiveData.observe(this, renderLogOutData)
        logOutViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        logOutViewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    private fun setupUI() {
        // The appType integer is compared with AppType ordinals throughout, so the resource value
        // must equal the ordinal of the intended enum entry.
        val appType = resources.getInteger(R.integer.appType)
        statusBarColor(this, window)
        if (resources.getInteger(R.integer.appType) == AppType.EtfPod.ordinal) {
            binding.toolbar.setBackgroundColor(getColor(R.color.bgColor2))
        } else {
            binding.toolbar.setBackgroundColor(getColor(R.color.bgColor1))
        }
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        propertyList = ArrayList()
        sectionsList = ArrayList()
        communicationPreferencesList = ArrayList()
        postFields = HashMap()
        setSecondaryColorContainedButton(this, binding.btnTryagain)
        binding.logOut.setTextColor(Color.parseColor(ColorHelper.secondaryColor))

        val defaultPrefs = PreferenceHelper.defaultPrefs(this)
        // pendingProperties only changes the hint text in the non-edit branch. The save paths in
        // renderUpdatePropertiesInfoData and updateProfileProperties clear it.
        val isPendingProperties =
            defaultPrefs.getBoolean("pendingProperties", false)
        val firstName = defaultPrefs.getString("firstName", null) ?: ""
        val lastName = defaultPrefs.getString("lastName", null) ?: ""
        val clientSite = defaultPrefs.getString("siteName", null)
        val settingsResponse = defaultPrefs.getString("settingsResponse", null) ?: ""
        // A TypeToken is needed so Gson can deserialize the cached settings JSON into
        // SettingsInfo.
        val settingsListType: Type = object : TypeToken<SettingsInfo>() {}.type

        // Stays false when no settings JSON is cached. Otherwise it takes the profileImage flag
        // from the parsed settings, which decides whether any photo edit control is shown.
        var isProfileImage = false
        if (settingsResponse.isNotEmpty()) {
            val settingsData: SettingsInfo =
                Gson().fromJson(settingsResponse, settingsListType)
            isProfileImage = settingsData.profileImage
        }
        val profilePhoto = defaultPrefs.getString("profileImage", null) ?: ""

        // The Block editProfile layout hides the default header, greeting and photo widgets and
        // uses its own circular image, edit button and outlined Cancel/Save pair.
        if (appType == AppType.Block.ordinal && screenType == "editProfile"){
            binding.editProfileTextView.isAllCaps = true
            binding.editProfileTextView.visibility = View.VISIBLE
            binding.editProfileTextView.setTextColor(getColorCompat(this,R.color.blockBgColor2))
            binding.toolbar.elevation = 0f
            binding.logOut.visibility = View.GONE
            binding.profilePictureTextView.visibility = View.GONE
            binding.noProfileImgLayout.visibility = View.GONE
            binding.profileImageView.visibility = View.GONE
            binding.editProfileImg.visibility = View.GONE
            binding.helloNameText.visibility = View.GONE
            binding.toContinueText.visibility = View.GONE

            binding.blockProfileImgLayout.visibility = View.VISIBLE
            // An empty URL, or one that contains /image/no_image.jpg, counts as having no photo,
            // so the bundled placeholder icon is loaded instead.
            if (!TextUtils.isEmpty(profilePhoto) && !profilePhoto.contains("/image/no_image.jpg")) {
                Glide.with(this)
                    .load(profilePhoto)
                    .into(binding.blockProfileImage)

            } else {
                Glide.with(this)
                    .load(R.drawable.ic_block_no_profile_icon)
                    .into(binding.blockProfileImage)
            }
            // The photo edit button appears only when the cached settings allow profile images.
            if (isProfileImage){
                binding.profileImageEditButton.visibility = View.VISIBLE
                binding.profileImageEditButton.setCircleContainedDrawable(
                    getColorCompat(this,R.color.blockDarkGrey2))
            }else{
                binding.profileImageEditButton.visibility = View.GONE
            }

            // Both buttons start with a grey outline. validateButtonObserver later gives Save a
            // green outline and enables it when validation passes.
            binding.btnCancel.setRectangleOutlinedDrawable(
                3,
                getColorCompat(this,R.color.grey2),
                getColorCompat(this,R.color.blockBgColor1),75f)
            binding.btnSaveAndContinue.setRectangleOutlinedDrawable(
                3,
                getColorCompat(this,R.color.grey2),
                getColorCompat(this,R.color.blockBgColor1),75f)
            binding.btnSaveAndContinue.text = resources.getString(R.string.btnSave)
            binding.btnSaveAndContinue.isAllCaps=true

            // Cancel turns its outline green before leaving. onBackPressed then runs backPressed,
            // which in this Block editProfile case finishes with the back animation.
            binding.btnCancel.setOnSingleClickListener {
                binding.btnCancel.setRectangleOutlinedDrawable(
                    3,
                    getColorCompat(this,R.color.blockGreen),
                    getColorCompat(this,R.color.blockBgColor1),75f)
                onBackPressed()
            }
            // The picker dialog opens only when MethodHelper reports a connection, because a
            // picked image is uploaded at once.
            binding.profileImageEditButton.setOnSingleClickListener {
                if(MethodHelper.isConnectingToInternet()){
                    selectImage()
                }else{
                    Toast.makeText(this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT)
                        .show()
                }
            }

        }else{
            // In the default layout, the greeting is built from the cached first name and is shown
            // only outside editProfile.
            binding.helloNameText.text = resources.getString(R.string.helloString)+" "+firstName
            // editProfile shows a close icon, a raised toolbar and either the remote photo or an
            // initials badge. getUserShortName builds that badge from the first and last name.
            if (screenType == "editProfile") {
                binding.toolbar.navigationIcon =
                    ContextCompat.getDrawable(this, R.drawable.ic_cross)
                binding.toolbar.elevation = 8f
                binding.editProfileTextView.visibility = View.VISIBLE
                binding.profilePictureTextView.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(profilePhoto) && !profilePhoto.contains("/image/no_image.jpg")) {
                    binding.profileImageView.visibility = View.VISIBLE
                    binding.noProfileImgLayout.visibility = View.GONE
                    Glide.with(this)
                        .load(profilePhoto)
                        .placeholder(ColorDrawable(Color.parseColor(ColorHelper.secondaryColor)))
                        .into(binding.profileImageView)

                } else {
                    binding.profileImageView.visibility = View.GONE
                    binding.noProfileImgLayout.visibility = View.VISIBLE
                    binding.noProfileImgLayout.setCircleContainedDrawable(
                        Color.parseColor(
                            ColorHelper.secondaryColor
                        )
                    )
                    binding.userName.text = getUserShortName(firstName, lastName)
                }
                if (isProfileImage) {
                    binding.editProfileImg.visibility = View.VISIBLE
                } else {
                    binding.editProfileImg.visibility = View.GONE
                }
                binding.logOut.visibility = View.GONE
                binding.helloNameText.visibility = View.GONE
                binding.toContinueText.visibility = View.GONE
                binding.editProfileImg.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                binding.btnSaveAndContinue.text = resources.getString(R.string.btnDone)
            } else {
                // Outside editProfile the hint is chosen as follows. If the profilePhoto resource
                // is false, or a photo already exists, it is the login description. With no photo,
                // it is the pending text if pendingProperties is set, else the add-photo text. If
                // the settings then disallow profile images, it is overwritten with the login
                // description again. In signUp mode each variant is rebuilt with the site name in
                // the middle.
                binding.toolbar.navigationIcon =null
                binding.toolbar.elevation = 0f
                if (resources.getBoolean(R.bool.profilePhoto)) {
                    if (!TextUtils.isEmpty(profilePhoto) && !profilePhoto.contains("/image/no_image.jpg")) {
                        binding.toContinueText.text = resources.getString(R.string.logInDescString)
                        if (screenType=="signUp") {
                            binding.toContinueText.text = resources.getString(R.string.signUpDescStartString)+" "+clientSite+resources.getString(R.string.signUpDescEndString)
                        }
                        binding.noProfileImgLayout.visibility = View.GONE
                        binding.profileImageView.visibility = View.GONE
                        binding.editProfileImg.visibility = View.GONE
                    } else {
                        if (isPendingProperties) {
                            binding.toContinueText.text = resources.getString(R.string.logInProfilePhotoDescString)
                            if (screenType=="signUp") {
                                binding.toContinueText.text = resources.getString(R.string.signUpDescStartString)+" "+clientSite+resources.getString(R.string.signUpDescString)
                            }
                        } else {
                            binding.toContinueText.text = resources.getString(R.string.addPhotoDescString)
                            if (screenType=="signUp") {
                                binding.toContinueText.text = resources.getString(R.string.signUpDescStartString)+" "+clientSite+resources.getString(R.string.signUpProfileDescString)
                            }
                        }
                        binding.profileImageView.visibility = View.GONE
                        binding.noProfileImgLayout.visibility = View.VISIBLE
                        binding.noProfileImgLayout.setCircleContainedDrawable(Color.parseColor(ColorHelper.secondaryColor))
                        binding.userName.text = getUserShortName(firstName, lastName)
                        binding.editProfileImg.text = resources.getString(R.string.btnAdd)
                        if (isProfileImage) {
                            binding.editProfileImg.visibility = View.VISIBLE
                        } else {
                            binding.toContinueText.text = resources.getString(R.string.logInDescString)
                            if (screenType=="signUp") {
                                binding.toContinueText.text = resources.getString(R.string.signUpDescStartString)+" "+clientSite+resources.getString(R.string.signUpDescEndString)
                            }
                            binding.noProfileImgLayout.visibility = View.GONE
                            binding.profileImageView.visibility = View.GONE
                            binding.editProfileImg.visibility = View.GONE
                        }
                    }
                } else {
                    binding.toContinueText.text = resources.getString(R.string.logInDescString)
                    if (screenType=="signUp") {
                        binding.toContinueText.text = resources.getString(R.string.signUpDescStartString)+" "+clientSite+resources.getString(R.string.signUpDescEndString)
                    }
                    binding.noProfileImgLayout.visibility = View.GONE
                    binding.profileImageView.visibility = View.GONE
                    binding.editProfileImg.visibility = View.GONE
                }
                // Non-edit modes show logout, greeting and hint, and label the button Save and
                // Continue.
                binding.logOut.visibility = View.VISIBLE
                binding.helloNameText.visibility = View.VISIBLE
                binding.toContinueText.visibility = View.VISIBLE
                binding.editProfileTextView.visibility = View.GONE
                binding.profilePictureTextView.visibility = View.GONE
                binding.btnSaveAndContinue.text = resources.getString(R.string.btnSaveAndContinue)
            }

            // Margins are reset to zero. The button starts disabled until validateButton reports
            // all fields valid.
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(0, 0, 0, 0)
            binding.btnSaveAndContinue.layoutParams = layoutParams
            setDisabledButton(this, binding.btnSaveAndContinue)
        }

        // Try Again hides the no-internet layout and repeats the same fetch for the current
        // screenType.
        binding.btnTryagain.setOnSingleClickListener {
            binding.noInternetLayout.visibility = View.GONE
            viewModel.getProperties(screenType)
        }
        binding.logOut.setOnSingleClickListener {
            // A successful logout arrives in renderLogOutData, which clears the preferences and
            // restarts at a landing screen.
            logOutViewModel.logOut()
        }
        // The same picker path as the Block edit button, used by the default layout's Add/Edit
        // text.
        binding.editProfileImg.setOnSingleClickListener {
            if(MethodHelper.isConnectingToInternet()){
                selectImage()
            }else{
                Toast.makeText(this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT)
                    .show()
            }
        }
        binding.btnSaveAndContinue.setOnSingleClickListener {
            // Validation and routing by mode happen inside updateProfileProperties, not here.
            updateProfileProperties()
        }

        // The sheet reports back through onClickDeleteUserCancel, which sets the checkbox's
        // checked state.
        binding.deleteUserCheckBox.setOnSingleClickListener {
            deleteUserBottomSheetsDialogFragment =
                DeleteUserBottomSheetDialogFragment.newInstance(this)
            deleteUserBottomSheetsDialogFragment?.show(
                supportFragmentManager,
                deleteUserBottomSheetsDialogFragment?.tag
            )
        }
    }

    /**
     * Both data observers reset the buttons and error layouts first. Only in Block editProfile is
     * Cancel visible; Save is always visible.
     */
    private val renderProfileData =
        Observer<ArrayList<PropertiesValue>?> {
            val appType = resources.getInteger(R.integer.appType)
            if (appType == AppType.Block.ordinal && screenType == "editProfile"){
                binding.btnCancel.visibility = View.VISIBLE
                binding.btnSaveAndContinue.visibility = View.VISIBLE
            }else{
                binding.btnCancel.visibility = View.GONE
                binding.btnSaveAndContinue.visibility = View.VISIBLE
            }
            binding.noInternetLayout.visibility = View.GONE
            binding.recordNotFoundLayout.visibility = View.GONE
            // A null list leaves propertyList empty. populateData still runs and then builds no
            // sections.
            propertyList.clear()
            communicationPreferencesList.clear()
            if (it!=null) {
                LogEx.d(TAG, "Profile Data $it")
                propertyList.addAll(it)
            }
            // populateData groups by whatever sectionsList holds at this moment.
            populateData()
        }

    /**
     * This only stores the section names and rebuilds nothing. For grouping to work, the sections
     * must be delivered before the profile list, or populateData must run again later.
     */
    private val renderSectionData =
        Observer<ArrayList<String>?> {
            val appType = resources.getInteger(R.integer.appType)
            if (appType == AppType.Block.ordinal && screenType == "editProfile"){
                binding.btnCancel.visibility = View.VISIBLE
                binding.btnSaveAndContinue.visibility = View.VISIBLE
            }else{
                binding.btnCancel.visibility = View.GONE
                binding.btnSaveAndContinue.visibility = View.VISIBLE
            }
            binding.noInternetLayout.visibility = View.GONE
            binding.recordNotFoundLayout.visibility = View.GONE
            sectionsList.clear()
            if (it!=null) {
                LogEx.d(TAG, "Section $it")
                sectionsList.addAll(it)
            }
        }

    /**
     * Runs after updateProperties succeeds. Each branch leaves this screen, and a screenType
     * matching none of them only updates the preference.
     */
    private val renderUpdatePropertiesInfoData =
        Observer<UpdatePropertiesInfo?> {
            if (it != null) {
                LogEx.d(TAG, "Update Properties Info $it")
                val defaultPrefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
                // Clearing isSignUp here means a later communicationPreferencesSection no longer
                // auto-enables the save button.
                PreferenceHelper.set(defaultPrefs, "isSignUp", false)
                when (screenType) {
                    "signUp" -> {
                        // signUp sends Block apps to BlockTabsActivity, EtfPod apps to
                        // EtfBuyMembershipActivity and all other apps to BottomMenuTabsActivity.
                        // Each launch is followed by finish, so this screen leaves the back stack.
                        PreferenceHelper.set(defaultPrefs, "pendingProperties", false)
                        if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal){
                            val intent = Intent(applicationContext, BlockTabsActivity::class.java)
                            startActivity(intent)
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                            finish()
                        }else if (resources.getInteger(R.integer.appType) == AppType.EtfPod.ordinal){
                            val intent = Intent(applicationContext, EtfBuyMembershipActivity::class.java)
                            startActivity(intent)
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                            finish()
                        }else{
                            val intent = Intent(applicationContext, BottomMenuTabsActivity::class.java)
                            startActivity(intent)
                            overridePendingTransition(R.anim.activity_in,R.anim.activity_out)
                            finish()
                        }
                    }
                    "customProperty" -> {
                        // customProperty has no EtfPod branch, so EtfPod apps go to
                        // BottomMenuTabsActivity here.
                        PreferenceHelper.set(defaultPrefs, "pendingProperties", false)
                        if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal){
                            val intent = Intent(applicationContext, BlockTabsActivity::class.java)
                            startActivity(intent)
                            overridePendingTransition(R.anim.activity_in,R.anim.activity_out)
                            finish()
                        }else{
                            val intent = Intent(applicationContext, BottomMenuTabsActivity::class.java)
                            startActivity(intent)
                            overridePendingTransition(R.anim.activity_in,R.anim.activity_out)
                            finish()
                        }
                    }
                    "editProfile" -> {
                        // editProfile sends a local broadcast with the action ProfileImage before
                        // finishing with the back animation.
                        val intent = Intent("ProfileImage")
                        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
                        localBroadcastManager.sendBroadcast(intent)
                        finish()
                        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
                    }
                }
            }
        }

    /**
     * Handles the upload result. An empty image, or one containing /image/no_image.jpg, reverts to
     * the placeholder view; any other value is saved and displayed.
     */
    private val renderUpdateProfileImageData =
        Observer<UpdateProfileImageInfo?> {
            if (it != null) {
                LogEx.d(TAG, "Update Profile Image Data $it")

                val defaultPrefs = PreferenceHelper.defaultPrefs(this)
                val firstName = defaultPrefs.getString("firstName", null) ?: ""
                val lastName = defaultPrefs.getString("lastName", null) ?: ""
                val appType = resources.getInteger(R.integer.appType)
                if (TextUtils.isEmpty(it.image) || it.image.contains("/image/no_image.jpg")) {
                    if (appType == AppType.Block.ordinal && screenType == "editProfile"){
                        Glide.with(this)
                            .load(R.drawable.ic_block_no_profile_icon)
                            .into(binding.blockProfileImage)
                    }else{
                        binding.profileImageView.visibility = View.GONE
                        binding.noProfileImgLayout.visibility = View.VISIBLE
                        binding.noProfileImgLayout.setCircleContainedDrawable(
                            Color.parseColor(
                                ColorHelper.secondaryColor
                            )
                        )
                        // getUserShortName builds the initials from the cached first and last
                        // names read above.
                        binding.userName.text = getUserShortName(firstName, lastName)
                    }
                }else {
                        // Validation runs again because a photo may be part of what makes the form
                        // complete.
                        viewModel.validateButton(propertyList)
                        // Saving the new URL lets updateProfileProperties see that a photo exists,
                        // since it reads profileImage from preferences.
                        PreferenceHelper.set(defaultPrefs, "profileImage", it.image)
                        if (appType == AppType.Block.ordinal && screenType == "editProfile") {
                            Glide.with(this)
                                .load(it.image)
                                .into(binding.blockProfileImage)
                        } else {
                            binding.profileImageView.visibility = View.VISIBLE
                            binding.noProfileImgLayout.visibility = View.GONE
                            Glide.with(this)
                                .load(it.image)
                                .placeholder(ColorDrawable(Color.parseColor(ColorHelper.secondaryColor)))
                                .into(binding.profileImageView)
                            // Once a photo exists, the default layout's button reads Edit instead
                            // of Add.
                            binding.editProfileImg.text = resources.getString(R.string.btnEdit)
                        }

                }
            }
        }

    /**
     * Any non-null logout result clears every preference of this app's default store.
     */
    private val renderLogOutData = Observer<String?> {
        if (it != null) {
            val defaultPrefs = PreferenceHelper.defaultPrefs(application)
            defaultPrefs.edit().clear().apply()
            // For Groo apps, doorClient is written back as an empty string after the clear, and
            // the mobile access core singleton is unprovisioned with a null argument.
            if (resources.getInteger(R.integer.appType) == AppType.Groo.ordinal){
                PreferenceHelper.set(defaultPrefs, "doorClient", "")
                OpenpathMobileAccessCore.getInstance().unprovision(null)
            }
            // Block apps restart at BlockLandingActivity and all others at LandingActivity.
            // NEW_TASK together with CLEAR_TASK removes the whole existing task, so back cannot
            // return here.
            val intent = if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal) Intent(this, BlockLandingActivity::class.java) else Intent(this, LandingActivity::class.java)
            intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }
    }

    /**
     * true shows a loader and makes the window ignore touches. false restores the button layout
     * and touch, but leaves re-enabling Save to validateButtonObserver.
     */
    private val isViewLoadingObserver =
        Observer<Boolean> {
            LogEx.d(TAG, "isViewLoading $it")
            if (it) {
                val appType = resources.getInteger(R.integer.appType)
                // Block hides the whole button row and shows an animated loader loaded by Glide.
                // Its outlines are reset to grey so that Save looks inactive once the row is shown
                // again.
                if (appType == AppType.Block.ordinal){
                    binding.btnLayout.visibility = View.GONE
                    binding.blockImageLoader.visibility = View.VISIBLE
                    binding.btnCancel.setRectangleOutlinedDrawable(
                        3,
                        getColorCompat(this,R.color.grey2),
                        getColorCompat(this,R.color.blockBgColor1),75f)
                    binding.btnSaveAndContinue.setRectangleOutlinedDrawable(
                        3,
                        getColorCompat(this,R.color.grey2),
                        getColorCompat(this,R.color.blockBgColor1),75f)
                    Glide.with(this)
                        .load(R.drawable.ic_block_loader)
                        .into(binding.blockImageLoader)
                }else{
                    // The default layout keeps the buttons visible, shows the progress bar and
                    // disables Save.
                    binding.progressBar.visibility = View.VISIBLE
                    setDisabledButton(this, binding.btnSaveAndContinue)
                }
                // ignore touches while a request is running
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            } else {
                // Clears the flag set in the true branch. If a false value were never delivered,
                // the screen would stay untouchable.
                binding.btnLayout.visibility = View.VISIBLE
                binding.progressBar.visibility = View.GONE
                binding.blockImageLoader.visibility = View.GONE
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }

        }

    /**
     * The error code is mapped to a toast, an inline layout or a logout prompt.
     */
    private val onMessageErrorObserver =
        Observer<NetworkErrorInfo> {
            LogEx.d(TAG, "error $it")
            // errorType is used as an index into NetworkErrorType.values(). A value outside 0 to
            // size minus 1 throws ArrayIndexOutOfBoundsException.
            when (NetworkErrorType.values()[it.errorType]) {
                NetworkErrorType.NoInternetMessage -> {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.noInternetLongText),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
                // A full-screen no-internet state. Block editProfile hides the toolbar and gives
                // its own back button; the other layouts show the layout with Try Again.
                NetworkErrorType.NoInternetLayout -> {
                    binding.btnLayout.visibility = View.GONE
                    binding.recordNotFoundLayout.visibility = View.GONE
                    if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal && screenType == "editProfile"){
                        binding.toolbar.visibility = View.GONE
                        binding.blockNoInternetLayout.visibility=View.VISIBLE
                        binding.blockBackButton.setOnSingleClickListener {
                            onBackPressed()
                        }
                    }else{
                        binding.noInternetLayout.visibility = View.VISIBLE
                    }
                }
                NetworkErrorType.NoDataMessage -> {
                    Toast.makeText(this, it.msg, Toast.LENGTH_SHORT)
                        .show()
                }
                NetworkErrorType.NoResponse -> {
                    Toast.makeText(this, it.msg, Toast.LENGTH_SHORT)
                        .show()
                }
                // No data hides the buttons and shows the record-not-found layout in place of the
                // list.
                NetworkErrorType.NoDataLayout -> {
                    binding.btnLayout.visibility = View.GONE
                    binding.noInternetLayout.visibility = View.GONE
                    binding.recordNotFoundLayout.visibility = View.VISIBLE
                }
                NetworkErrorType.ServerError -> {
                    // The response to a server error is delegated entirely to
                    // MethodHelper.logoutDialog.
                    MethodHelper.logoutDialog(this)
                }
                NetworkErrorType.LogicError ->{
                    Toast.makeText(this, it.msg, Toast.LENGTH_SHORT)
                        .show()
                }
                else -> {}
            }
        }

    /**
     * Merges the view model's map into postFields, copies matching values into propertyList, then
     * adds a current value for every property that is still missing. For example, with incoming
     * {city=X} and properties city (value empty) and zip (value 123), city.fieldValue becomes X,
     * and postFields gets city=X and zip=123.
     */
    private val onPostFieldsHashMapObserver =
        Observer<HashMap<String, String>> {
            LogEx.d(TAG, "Post Fields $it")
            if (it != null) {
                postFields.putAll(it)
                for (value in propertyList) {
                    if (it.containsKey(value.fieldName)){
                        value.fieldValue = it[value.fieldName]
                    }
                    if (!postFields.containsKey(value.fieldName)){
                        // toString turns a null fieldValue into the four-letter text null, and
                        // that text is what gets stored.
                        postFields[value.fieldName.toString()] = value.fieldValue.toString()
                    }
                }
                // Re-validates with the updated fieldValues. The result arrives in
                // validateButtonObserver.
                viewModel.validateButton(propertyList)
            }
        }

    /**
     * Block editProfile toggles isEnabled and repaints the outline itself. The other layouts use
     * the shared contained/disabled helpers and show or hide the all-fields-mandatory note.
     */
    private val validateButtonObserver =
        Observer<Boolean> {
            LogEx.d(TAG, "validate Button $it")
            val appType = resources.getInteger(R.integer.appType)
            if (it) {
                if (appType == AppType.Block.ordinal && screenType == "editProfile"){
                    binding.btnSaveAndContinue.isEnabled =true
                    binding.btnSaveAndContinue.setTextColor(getColorCompat(this,R.color.white))
                    binding.btnSaveAndContinue.setRectangleOutlinedDrawable(
                        3,
                        getColorCompat(this,R.color.blockGreen),
                        getColorCompat(this,R.color.blockBgColor1),75f)
                }else{
                    binding.textAllFieldsMandatory.visibility = View.GONE
                    setContainedButton(this, binding.btnSaveAndContinue)
                }
            } else {
                if (appType == AppType.Block.ordinal && screenType == "editProfile"){
                    binding.btnSaveAndContinue.isEnabled =false
                    binding.btnSaveAndContinue.setTextColor(getColorCompat(this,R.color.blockMidGrey2))
                    binding.btnSaveAndContinue.setRectangleOutlinedDrawable(
                        3,
                        getColorCompat(this,R.color.grey2),
                        getColorCompat(this,R.color.blockBgColor1),75f)
                }else{
                    binding.textAllFieldsMandatory.visibility = View.VISIBLE
                    setDisabledButton(this, binding.btnSaveAndContinue)
                }
            }
        }

    /**
     * Rebuilds the property lists from propertyList and sectionsList. It replaces sectionAdapter
     * on every call, and it is also called after an address result.
     */
    fun populateData() {
        // Non-Block layouts show the mandatory note whenever there are properties.
        // validateButtonObserver hides it again once validation passes.
        if (propertyList.isNotEmpty() && resources.getInteger(R.integer.appType) != AppType.Block.ordinal)binding.textAllFieldsMandatory.visibility = View.VISIBLE
        if (screenType=="editProfile") {
            if (propertyList.isNotEmpty()) {
                // The Block edit rows have no section header layout; the default edit rows use a
                // header per section.
                val parameters: SectionParameters = if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal){
                    SectionParameters.builder()
                        .itemResourceId(R.layout.block_edit_profile_row)
                        .build()
                }else{
                    SectionParameters.builder()
                        .itemResourceId(R.layout.editprofile_row)
                        .headerResourceId(R.layout.editprofile_header)
                        .build()
                }
                // Validation runs before the adapters are built. Its result only changes the save
                // button.
                viewModel.validateButton(propertyList)
                // A new adapter is created each time, so sections added earlier are dropped rather
                // than duplicated.
                sectionAdapter = PositionRecyclerViewAdapter()
                for (section in sectionsList) {
                    val valuesList: ArrayList<PropertiesValue> = ArrayList()
                    for (value in propertyList) {
                        // Properties are matched to a section by their fieldSection. The
                        // communication-preferences section is skipped here because
                        // communicationPreferencesSection shows it separately. For example,
                        // sections [A, B] and properties {p1:A, p2:C} produce only section A with
                        // p1; p2 appears in no section list.
                        if (value.fieldSection.equals(section) && section != resources.getString(R.string.communicationPreferences)) {
                            valuesList.add(value)
                        }
                    }
                    if (valuesList.isNotEmpty()) {
                        val profileAdapter =
                            EditProfileAdapter(
                                this,
                                section,
                                valuesList,
                                postFields,
                                viewModel,
                                parameters,
                                propertiesActivity
                            )
                        sectionAdapter.addSection(profileAdapter)
                    }
                }
                val linearLayoutManager = LinearLayoutManager(this)
                binding.profileRecyclerView.layoutManager = linearLayoutManager
                binding.profileRecyclerView.itemAnimator = DefaultItemAnimator()
                binding.profileRecyclerView.adapter = sectionAdapter
                // editProfile always adds the communication list and shows the delete-user option.
                communicationPreferencesSection()
                binding.deleteUserLayout.visibility = View.VISIBLE
            }
        } else {
            if (propertyList.isNotEmpty()) {
                viewModel.validateButton(propertyList)
                sectionAdapter = PositionRecyclerViewAdapter()
                for (section in sectionsList) {
                    val valuesList: ArrayList<PropertiesValue> = ArrayList()
                    for (value in propertyList) {
                        if (value.fieldSection.equals(section) && section != resources.getString(
                                R.string.communicationPreferences
                            )
                        ) {
                            valuesList.add(value)
                        }
                    }
                    if (valuesList.isNotEmpty()) {
                        val profileAdapter =
                            PropertiesAdapter(
                                this,
                                section,
                                valuesList,
                                postFields,
                                viewModel,propertiesActivity
                            )
                        sectionAdapter.addSection(profileAdapter)
                    }
                }
                val linearLayoutManager = LinearLayoutManager(this)
                binding.profileRecyclerView.layoutManager = linearLayoutManager
                binding.profileRecyclerView.itemAnimator = DefaultItemAnimator()
                binding.profileRecyclerView.adapter = sectionAdapter
                // Outside editProfile, only signUp shows communication preferences.
                if (screenType=="signUp")communicationPreferencesSection()
            }
        }
    }

    /**
     * Activity result launchers have to be registered before the activity starts, which is why
     * this is a property initializer. It is passed to the section adapters so they can launch
     * pickers.
     */
    private val propertiesActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        try {
            if (it?.resultCode == RESULT_OK) {
                val data: Intent? = it.data
                // The code is read from the returned data, not from the launch. Missing data or a
                // missing extra gives null or 0 and falls to the else branch.
                when (data?.getIntExtra("requestCode", 0)) {
                    // result of the address picker
                    1100 -> {
                        setAddress(it.resultCode, it.data)
                    }
                    else -> {
                        LogEx.d(TAG, "else")
                    }
                }
            }
        }catch (e:Exception){ e.printStackTrace() }
    }

    /**
     * Forwards the picked address to every section that implements FilterableSection, then
     * rebuilds the lists.
     */
    private fun setAddress(resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            val addressType: Int? = data?.getIntExtra("addressType", 0)
            val selectedAddress: String? =
                data?.getStringExtra("selectAddressString")
            val countryShortName: String? = data?.getStringExtra("countryShortName")
            val stateShortName: String? = data?.getStringExtra("stateShortName")
            val city: String? = data?.getStringExtra("city")
            // If no list was ever built, an empty adapter is created here, so the loop has nothing
            // to update.
            if (!::sectionAdapter.isInitialized)sectionAdapter = PositionRecyclerViewAdapter()
            for (section in sectionAdapter.copyOfSectionsMap.values) {
                if (section is FilterableSection)
                (section)
                    .updatePlace(
                        selectedAddress,
                        addressType,
                        countryShortName,
                        stateShortName,
                        city
                    )
            }
           // populateData creates a new sectionAdapter, so the sections that just received
           // updatePlace are replaced by new ones.
           populateData()
        }
    }

    /**
     * Offers camera, gallery or cancel. Any exception while building or acting on the dialog is
     * printed and swallowed.
     */
    private fun selectImage() {
        try {
            val items = arrayOf<CharSequence>(
                resources.getString(R.string.alertTakePhoto),
                resources.getString(R.string.alertChoosefromLibrary),
                resources.getString(R.string.alertCancle)
            )
            val builder = AlertDialog.Builder(this)
            builder.setTitle(resources.getString(R.string.addProfilePhotoTitle))
            builder.setItems(items) { dialog, item ->
                try {
                    // The choice is found by comparing the tapped label with the string resources,
                    // so two resources with equal text would always pick the first match.
                    if (items[item] == resources.getString(R.string.alertTakePhoto)) {
                        // Without camera permission, the permission is requested and the camera
                        // starts later from onRequestPermissionsResult.
                        if (!Manifest.permission.CAMERA.isPermissionGranted(
                                this
                            )
                        ) requestPermissionForCamera(this)
                        else cameraIntent()
                    } else if (items[item] == resources.getString(R.string.alertChoosefromLibrary)) galleryIntent() else if (items[item] == resources.getString(
                            R.string.alertCancle
                        )
                    ) dialog.dismiss()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            builder.show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Collects the checkbox-group and toggle properties into a separate list. It does nothing when
     * there are none.
     */
    private fun communicationPreferencesSection() {
        val defaultPrefs = PreferenceHelper.defaultPrefs(this)
        val isSignUp = defaultPrefs.getBoolean("isSignUp", false)
        communicationPreferencesList.clear()
        // The filter is by field type, not by section, so such fields are shown here whatever
        // their fieldSection.
        val list = ArrayList(propertyList.filter {
            it.fieldType == PropertyFieldType.CheckboxGroup.value  || it.fieldType == PropertyFieldType.Toggle.value
        })
        communicationPreferencesList = list
        if (communicationPreferencesList.isNotEmpty()) {
            binding.communicationRecyclerView.visibility =View.VISIBLE
            // During sign-up, when the first section is the communication-preferences section,
            // Save is enabled at once and is not left to validation.
            if (sectionsList.isNotEmpty() && isSignUp && (sectionsList[0] == OFSApplication.context?.resources?.getString(
                    R.string.communicationPreferences
                ).toString())
            ){
                setContainedButton(this, binding.btnSaveAndContinue)
            }
            val linearLayoutManager = LinearLayoutManager(this)
            binding.communicationRecyclerView.layoutManager = linearLayoutManager
            binding.communicationRecyclerView.itemAnimator = DefaultItemAnimator()
            val communicationAdapter = CommunicationPreferencesAdapter(this,this,communicationPreferencesList)
            binding.communicationRecyclerView.adapter = communicationAdapter
        }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled pick changes nothing.
     */
    private var galleryActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            onSelectFromGalleryResult(result.data)
        }
    }

    /**
     * Like the gallery launcher, any result other than RESULT_OK is ignored.
     */
    private var cameraActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            onCaptureImageResult(result.data)
        }
    }

    /**
     * The result under request code 3 starts the camera if the first permission was granted.
     * Otherwise it shows the settings prompt. An empty grant array counts as a denial.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            3 ->
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)cameraIntent()
                else alertForPermissionSetting(this)
        }
    }

    /**
     * Decodes the chosen image at full size, writes a scaled JPEG and uploads it.
     * MethodHelper.isNull acts as an extra gate on the data.
     */
    private fun onSelectFromGalleryResult(data: Intent?) {
        if (data != null) {
            if (!MethodHelper.isNull(data)) {
                val selectedImageUri = data.data
                // getBitmap reads the whole image through the content resolver on the calling
                // thread.
                val bitmap =
                    MediaStore.Images.Media.getBitmap(this.contentResolver, selectedImageUri)
                multiPartPrfImageFile = getProfileImageFile(bitmap)
                multiPartPrfImageFile?.let { viewModel.uploadProfileImage(it) }
            }
        }
    }

    private fun onCaptureImageResult(data: Intent?) {
        if (data != null) {
            if (!MethodHelper.isNull(data)) {
                val thumbnail =
                    data.extras?.get("data") as Bitmap?
                if (thumbnail != null){
                    multiPartPrfImageFile = getProfileImageFile(thumbnail)
                    viewModel.uploadProfileImage(multiPartPrfImageFile!!)
                }
            }
        }
    }

    /**
     * Writes a JPEG, scaled to 40% in each dimension at quality 90, to
     * cacheDir/images/<clientID>.jpeg. For example, a 1000×800 bitmap becomes 400×320. The same
     * name is used every time, so each pick overwrites the last file.
     */
    private fun getProfileImageFile(bitmap: Bitmap): File {
        val defaultPrefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val clientID = defaultPrefs.getString("clientID", null)
        val destination = File(cacheDir, "images")
        // mkdirs creates the images folder if needed and is harmless when it already exists.
        destination.mkdirs()
        // The name comes from the cached clientID; a null id becomes the text null, so the file is
        // null.jpeg.
        val fo = FileOutputStream(destination.toString() + "/" + clientID + ".jpeg")
        // Multiplying by 0.4 and truncating with toInt can give 0 for an edge under 3 pixels, and
        // createScaledBitmap rejects a width or height of 0.
        val scaledImage = Bitmap.createScaledBitmap(
            bitmap,
            (bitmap.width * 0.4).toInt(), (bitmap.height * 0.4).toInt(), true
        )
        scaledImage.compress(Bitmap.CompressFormat.JPEG, 90, fo)
        fo.close()
        val root = File(cacheDir, "images")
        // File(root, "/name") resolves under root, so this is the same file the stream just wrote.
        return File(root, "/" + clientID + ".jpeg")
    }

    /**
     * If no app handles ACTION_IMAGE_CAPTURE, resolveActivity returns null and nothing happens.
     */
    private fun cameraIntent() {
        try {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            if (intent.resolveActivity(packageManager) != null) cameraActivityResultLauncher.launch(
                intent
            )
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun galleryIntent() {
        // ACTION_PICK on the external images URI lets the user choose one image. Its URI returns
        // in the result data.
        val i = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        galleryActivityResultLauncher.launch(i)
    }

    /**
     * Records the communication choices in postFields under emailOptIn, smsOptIn and
     * masterUnsubscribe. An empty argument leaves that key's earlier value as it was.
     */
    override fun commPreValueUpdate(
        emailCheckedValue: String,
        smsCheckedValue: String,
        masterUnsubscribeCheckedValue: String
    ) {
        if (emailCheckedValue.isNotEmpty()){
            if (postFields.containsKey("emailOptIn"))postFields.remove("emailOptIn")
                postFields["emailOptIn"] = emailCheckedValue
        }
        if (smsCheckedValue.isNotEmpty()){
            if (postFields.containsKey("smsOptIn"))postFields.remove("smsOptIn")
                postFields["smsOptIn"] = smsCheckedValue
        }
        if (masterUnsubscribeCheckedValue.isNotEmpty()){
            if (postFields.containsKey("masterUnsubscribe"))postFields.remove("masterUnsubscribe")
                postFields["masterUnsubscribe"] = masterUnsubscribeCheckedValue
        }
    }

    /**
     * Sends postFields, or for some non-edit cases finishes directly. It needs a connection;
     * without one it only shows a toast.
     */
    private fun updateProfileProperties() {
        if(MethodHelper.isConnectingToInternet()){
            val defaultPrefs = PreferenceHelper.defaultPrefs(this)
            val settingsResponse = defaultPrefs.getString("settingsResponse", null) ?: ""
            val settingsListType: Type = object : TypeToken<SettingsInfo>() {}.type
            var isProfileImage = false
            if (settingsResponse.isNotEmpty()) {
                val settingsData: SettingsInfo = Gson().fromJson(settingsResponse, settingsListType)
                isProfileImage = settingsData.profileImage
            }
            val profilePhoto = defaultPrefs.getString("profileImage", null) ?: ""
            // Despite the local's name, when this resource and the settings flag are both true the
            // code requires a photo before saving.
            val profileImageIsOptional = resources.getBoolean(R.bool.profilePhoto)

            // editProfile always submits, whatever the photo state.
            if (screenType == "editProfile") {
                viewModel.updateProperties(screenType, postFields)
            } else {
                // With a photo requirement, there are three outcomes. Empty postFields plus a real
                // photo marks properties done and navigates without a request. A real photo with
                // fields submits. No photo shows the mandatory toast. For example, postFields {}
                // with a real URL navigates at once; postFields {a=1} with an empty URL only shows
                // the toast.
                if (profileImageIsOptional && isProfileImage) {
                    if(postFields.isEmpty() && (!profilePhoto.contains("/image/no_image.jpg") && profilePhoto.isNotEmpty())){
                        PreferenceHelper.set(
                            defaultPrefs,
                            "pendingProperties",
                            false
                        )
                        // Block goes to BlockTabsActivity; all other app types go to
                        // BottomMenuTabsActivity on this path.
                        if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal){
                            val intent = Intent(applicationContext, BlockTabsActivity::class.java)
                            startActivity(intent)
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                            finish()
                        }else {
                            val intent = Intent(
                                applicationContext,
                                BottomMenuTabsActivity::class.java
                            )
                            startActivity(intent)
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                            finish()
                        }
                    }else if (!profilePhoto.contains("/image/no_image.jpg") && profilePhoto.isNotEmpty()) {
                        viewModel.updateProperties(screenType,postFields)
                    }else{
                        Toast.makeText(
                            this,
                            resources.getString(R.string.profilePhotoIsMandatory),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                } else {
                    // Without a photo requirement, postFields is submitted as it is, even when
                    // empty.
                    viewModel.updateProperties(screenType, postFields)
                }
            }
        }else{
            Toast.makeText(this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
        }
    }

   /**
    * The toolbar's home/close icon runs the same exit logic as back, then defers to the default
    * handling.
    */
   override fun onOptionsItemSelected(item: MenuItem): Boolean {
       if (item.itemId == android.R.id.home)backPressed()
       return super.onOptionsItemSelected(item)
   }

    /**
     * The default back handling runs first, then backPressed applies the mode-specific exit.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    /**
     * Block editProfile just finishes. Default editProfile also sends the ProfileImage local
     * broadcast first. All other modes call finishAffinity.
     */
    fun backPressed(){
        val appType = resources.getInteger(R.integer.appType)
        if (appType == AppType.Block.ordinal && screenType == "editProfile"){
            finish()
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
        }else{
            if (screenType == "editProfile") {
                val intent = Intent("ProfileImage")
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                finish()
                overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
            } else {
                // finishAffinity finishes this activity and the activities below it in the task
                // that share its affinity, which leaves the sign-up flow entirely.
                finishAffinity()
            }
        }
    }

    /**
     * The checkbox is ticked exactly when the sheet was not cancelled. In that case the message is
     * shown in a single-button dialog.
     */
    override fun onClickDeleteUserCancel(isDeleteUserCancelClicked: Boolean, massage: String) {
        binding.deleteUserCheckBox.isChecked =!isDeleteUserCancelClicked
        if (!isDeleteUserCancelClicked) customAlertDialog(this,massage,1)
    }

    /**
     * A non-cancelable dialog without a title. dialogType 0 gives Proceed and Go Back buttons; any
     * other value gives only OK.
     */
    private fun customAlertDialog(activity: Activity, getmessage: String, dialogType: Int) {
        val builder = Dialog(activity)
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE)
        builder.setCancelable(false)
        builder.setContentView(R.layout.custom_checkout_dialog_layout)
        val title = builder.findViewById<View>(R.id.title) as TextView
        val message = builder.findViewById<View>(R.id.message) as TextView
        title.visibility = View.GONE
        val btnCancel = builder.findViewById<View>(R.id.textNo) as TextView
        val btnOK = builder.findViewById<View>(R.id.textYes) as TextView
        btnCancel.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        btnOK.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        message.text = getmessage
        if (dialogType == 0){
            btnOK.text = resources.getString(R.string.labelProceedCancel)
            btnCancel.text = resources.getString(R.string.labelGoBack)
            btnCancel.visibility = View.VISIBLE
        }else{
            btnOK.text = resources.getString(R.string.labelOkCheckoutDialog)
            btnCancel.visibility = View.GONE
        }
        btnCancel.setOnSingleClickListener {
            builder.dismiss()
        }
        // OK leaves the screen the same way as backPressed for non-Block apps. editProfile
        // broadcasts ProfileImage and finishes; other modes call finishAffinity.
        btnOK.setOnSingleClickListener {
            if (screenType == "editProfile") {
                val intent = Intent("ProfileImage")
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                finish()
                overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
            } else {
                finishAffinity()
            }
            builder.dismiss()
        }
        builder.show()
        // The window only exists once show has run. A transparent background lets the layout's own
        // shape show.
        val window: Window? = builder.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * Implemented by section adapters that accept a picked address. setAddress calls updatePlace
     * on each such section with the picker's extras.
     */
    interface  FilterableSection {
        fun updatePlace(
            address: String?,
            addressType: Int?,
            countryShortName: String?,
            stateShortName: String?,
            city: String?
        )
    }
}
