/*
 * Shows the instructors available for one private session type and lets the user pick either one
 * instructor or an "any available" row before going on to a time-slot screen. onCreateView decodes
 * the session type from the arguments, sets up the views, click handlers and view model observers,
 * then requests the instructor list by the type's templateID. The view model's LiveData drives the
 * screen: the instructor list, the loading state, errors and the Next button's look, which the
 * checkbox and list callbacks change through buttonEnable. The list callbacks and the
 * any-available checkbox share selection state in lastSelectedCheckboxBtn, anyAvailableInstructor
 * and privateInstructorsInfoAdapter, and the Next button reads that state to build the time-slot
 * fragment's arguments.
 */
package com.solvilin.client.view.fragment

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import cn.refactor.library.SmoothCheckBox
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.R
import com.solvilin.client.data.response.InstructorInfo
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.data.response.PrivateSessionTypeInfo
import com.solvilin.client.databinding.FragmentPrivateInstructorBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.adapters.PrivateInstructorAdapter
import com.solvilin.client.view.callbacks.IsProgressLoadingListener
import com.solvilin.client.view.callbacks.PrivateInstructorListener
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.classes.PrivateInstructorsViewModel
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter

class PrivateInstructorFragment : Fragment(), PrivateInstructorListener {

    companion object{
        const val TAG = "PrivateInstFragment"
        private const val TITLE = "title"

        /**
         * Callers must use this factory, or set the same argument keys themselves, because
         * onCreateView decodes the session type without a fallback and later code reads its
         * templateID.
         */
        fun newInstance(title:String, privateSessionTypeInfo: PrivateSessionTypeInfo):PrivateInstructorFragment{
            return PrivateInstructorFragment().apply {
                arguments = Bundle().apply {
                    // The title is stored under its own key. onCreateView reads the session type
                    // from "privateSessionTypeInfo", as Gson JSON, the way PrivateSessionTypeFragment
                    // passes it.
                    putSerializable(TITLE, title)
                    putString("privateSessionTypeInfo", Gson().toJson(privateSessionTypeInfo))
                }
            }
        }
    }


    /**
     * Set from the host activity in onAttach. The cast there means the host must implement
     * IsProgressLoadingListener, or attaching throws ClassCastException.
     */
    private var isProgressLoadingListener: IsProgressLoadingListener?= null
    private lateinit var rootViewPrivateInstructorBinding: FragmentPrivateInstructorBinding
    private lateinit var viewModel: PrivateInstructorsViewModel
    /**
     * Holds the instructor from the latest onRecyclerClick, whether it was selected or deselected.
     * Next sends it when the any-available row is not checked.
     */
    private lateinit var privateInstructorsInfoAdapter: InstructorInfo
    /**
     * Decoded from the arguments in onCreateView. Its templateID keys the list request, and it is
     * re-encoded unchanged for the time-slot fragment.
     */
    private lateinit var privateSessionTypeInfoAdapter: PrivateSessionTypeInfo
    private lateinit var sectionAdapter: SectionedRecyclerViewAdapter
    /**
     * The checkbox most recently reported by the list, or the any-available checkbox itself.
     * Checking any-available unchecks this one, so only one choice looks selected across the list
     * and the extra row.
     */
    private var lastSelectedCheckboxBtn: SmoothCheckBox? = null
    /**
     * True only while the any-available checkbox is checked. It decides which instructor payload
     * the Next button sends.
     */
    private var anyAvailableInstructor: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        isProgressLoadingListener = context as IsProgressLoadingListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Called by the list adapter when a row's selection changes. Deselecting disables Next.
     * Selecting clears the any-available checkbox, restores its grey text and border, and enables
     * Next.
     */
    override fun onRecyclerClick(isSelected: Boolean, privateInstructorsInfo: InstructorInfo) {
        val currentActivity: Activity = activity as Activity
        privateInstructorsInfoAdapter = privateInstructorsInfo
        if (!isSelected){
            viewModel.buttonEnable(false)
        }
        else{
            rootViewPrivateInstructorBinding.anyAvailableCheckBox.isChecked = false
            rootViewPrivateInstructorBinding.anyInstructorName.setTextColor(ContextCompat.getColor(currentActivity, R.color.grey80))
            rootViewPrivateInstructorBinding.anyAvailableLayout.setRectangleOutlinedDrawable(2,
                currentActivity.getColorCompat(R.color.borderColor), currentActivity.getColorCompat(R.color.white), 10f)
            anyAvailableInstructor = false
            // Enabling comes last, after the any-available row has been reset, so true is the
            // final value posted for the Next button in this branch.
            viewModel.buttonEnable(true)
        }
    }

    /**
     * The adapter reports the checkbox it last touched, so the any-available listener can uncheck
     * it later.
     */
    override fun onViewClick(lastSelectedCheckboxBtn: SmoothCheckBox) {
        this.lastSelectedCheckboxBtn = lastSelectedCheckboxBtn
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {

        rootViewPrivateInstructorBinding = FragmentPrivateInstructorBinding.inflate(layoutInflater,container,false)

        val currentActivity: Activity = activity as Activity

        // get arguments data
        arguments?.let { getBundle ->
            privateSessionTypeInfoAdapter =
                Gson().fromJson<Any>(getBundle.getString("privateSessionTypeInfo"),
                    object : TypeToken<PrivateSessionTypeInfo>() {}.type
                ) as PrivateSessionTypeInfo
        }
        // Order matters. initComponents creates sectionAdapter before any list can render, and
        // setUpViewModel must run before setUpCall, because setUpCall reads the lateinit
        // viewModel.
        initComponents(rootViewPrivateInstructorBinding, currentActivity)
        setUpClickEvents()
        setUpViewModel()
        setUpCall()
        return rootViewPrivateInstructorBinding.root
    }

    /**
     * Both the list area and the any-available row start INVISIBLE and the Next button starts
     * disabled. renderInstructors reveals the rows once a non-null list arrives.
     */
    private fun initComponents(rootViewPrivateInstructorBinding : FragmentPrivateInstructorBinding, currActivity: Activity){

        sectionAdapter = SectionedRecyclerViewAdapter()

        rootViewPrivateInstructorBinding.anyAvailableCheckBox.setColorChecked(Color.parseColor(ColorHelper.secondaryColor))
        rootViewPrivateInstructorBinding.anyAvailableLayout.setRectangleOutlinedDrawable(3, currActivity.getColorCompat(R.color.borderColor), currActivity.getColorCompat(R.color.white), 12f)
        // Copies the checkbox's starting state, so the flag and the checkbox agree before any user
        // input.
        anyAvailableInstructor = rootViewPrivateInstructorBinding.anyAvailableCheckBox.isChecked
        currActivity.setDisabledButton(rootViewPrivateInstructorBinding.btNextButton)
        val layoutManager = LinearLayoutManager(currActivity)
        rootViewPrivateInstructorBinding.rvPrivateInstructorList.layoutManager = layoutManager
        rootViewPrivateInstructorBinding.rvPrivateInstructorList.itemAnimator = DefaultItemAnimator()
        rootViewPrivateInstructorBinding.anyAvailableLayout.visibility = View.INVISIBLE
        rootViewPrivateInstructorBinding.privateInstructorLayout.visibility = View.INVISIBLE
    }

    private fun setUpClickEvents() {
        val currentActivity: Activity = activity as Activity

        // Checking the row unchecks any other recorded checkbox, records this one, enables Next
        // and highlights the row in the secondary color. Unchecking disables Next and restores the
        // grey and border colors.
        rootViewPrivateInstructorBinding.anyAvailableCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                lastSelectedCheckboxBtn?.let {
                    if (it != rootViewPrivateInstructorBinding.anyAvailableCheckBox)
                        lastSelectedCheckboxBtn?.isChecked = false
                }
                lastSelectedCheckboxBtn = rootViewPrivateInstructorBinding.anyAvailableCheckBox

                viewModel.buttonEnable(true)
                rootViewPrivateInstructorBinding.anyInstructorName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                rootViewPrivateInstructorBinding.anyAvailableLayout.setRectangleOutlinedDrawable(2,
                    Color.parseColor(ColorHelper.secondaryColor), currentActivity.getColorCompat(R.color.white), 10f)
                anyAvailableInstructor = true
            } else {
                viewModel.buttonEnable(false)
                rootViewPrivateInstructorBinding.anyInstructorName.setTextColor(ContextCompat.getColor(currentActivity, R.color.grey80))
                rootViewPrivateInstructorBinding.anyAvailableLayout.setRectangleOutlinedDrawable(2,
                    currentActivity.getColorCompat(R.color.borderColor), currentActivity.getColorCompat(R.color.white), 10f)
                anyAvailableInstructor = false
            }
        }

        // A tap anywhere on the row is forwarded to the checkbox's own click handling, so the row
        // and the checkbox behave the same way.
        rootViewPrivateInstructorBinding.anyAvailableLayout.setOnSingleClickListener {
            rootViewPrivateInstructorBinding.anyAvailableCheckBox.performClick()
        }

        // Builds the time-slot fragment's arguments as JSON strings: the chosen instructor, a
        // "true" or "false" string flag, and the session type passed through from this fragment's
        // own arguments.
        rootViewPrivateInstructorBinding.btNextButton.setOnSingleClickListener {
            val privateTimeSlotFragment = PrivateTimeSlotFragment()
            val bundle = Bundle()
            // any available
            if (anyAvailableInstructor){
                // A placeholder InstructorInfo is sent so that the "instructorInfoData" key is
                // present in both cases. The receiver must use the string flag to tell the two
                // cases apart.
                val instructorInfoDataGson = Gson().toJson(InstructorInfo("", "", ""))
                bundle.putString("instructorInfoData", instructorInfoDataGson)
                bundle.putString("anyAvailableInstructor","true")
            }
            else{
                // On this path the instructor comes from the last onRecyclerClick, which is what
                // enables Next for a list choice.
                val instructorInfoDataGson = Gson().toJson(privateInstructorsInfoAdapter)
                bundle.putString("instructorInfoData", instructorInfoDataGson)
                bundle.putString("anyAvailableInstructor","false")
            }

            val privateSessionTypeInfoAdapterGson = Gson().toJson(privateSessionTypeInfoAdapter)
            bundle.putString("privateSessionTypeInfo", privateSessionTypeInfoAdapterGson)
            privateTimeSlotFragment.arguments = bundle

            // add, rather than replace, keeps this fragment and its view under the time-slot
            // screen. Popping the back-stack entry shows this fragment again with its selection
            // intact.
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(R.id.fragmentContainer, privateTimeSlotFragment, "PrivateTimeSlotFragment")
                ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                ?.addToBackStack(null)
                ?.commit()
        }

        // Retry hides the no-internet layout and sends the same templateID request again. The
        // loading and list observers then update the screen.
        rootViewPrivateInstructorBinding.btnTryagain.setOnSingleClickListener {
            rootViewPrivateInstructorBinding.noInternetLayout.visibility = View.GONE
            setUpCall()
        }
    }

    /**
     * The view model is scoped to this fragment, and observers use viewLifecycleOwner. Each new
     * view gets fresh observers, and the fragment-scoped LiveData redelivers its last value to
     * them.
     */
    private fun setUpViewModel() {
        activity?.let { currActivity ->
            viewModel = ViewModelProvider(this, MyViewModelFactory(currActivity.application))[PrivateInstructorsViewModel::class.java]
            // Observers are tied to the fragment view's lifecycle, so they are removed when this
            // fragment's view is destroyed.
            viewModel.privateInstructorsLiveData.observe(viewLifecycleOwner, renderPrivateInstructorsInfo)
            viewModel.isViewLoading.observe(viewLifecycleOwner, isViewLoadingObserver)
            viewModel.onMessageError.observe(viewLifecycleOwner, onMessageErrorObserver)
            viewModel.isButtonEnable.observe(viewLifecycleOwner, isButtonEnableObserver)
        }
    }

    /**
     * A null list is ignored by renderInstructors, so an empty LiveData value leaves the screen as
     * it is.
     */
    private val renderPrivateInstructorsInfo : Observer<ArrayList<InstructorInfo>?> = Observer {
        renderInstructors(it)
    }

    private fun setUpCall() {
        // Results come back only through the observers registered in setUpViewModel, never as a
        // return value.
        viewModel.getPrivateInstructorsList(privateSessionTypeInfoAdapter.templateID)
    }

    /**
     * A non-null list hides both the error and no-data layouts before showing the list. A later
     * error can bring either layout back.
     */
    private fun renderInstructors(instructorsList : ArrayList<InstructorInfo>?){
        instructorsList?.let{

            rootViewPrivateInstructorBinding.noInternetLayout.visibility = View.GONE
            rootViewPrivateInstructorBinding.recordNotFoundLayout.visibility = View.GONE
            rootViewPrivateInstructorBinding.privateInstructorLayout.visibility = View.VISIBLE

            // The resource flag isAnyAvailable decides whether the extra row is offered. A null
            // context counts the same as false and hides the row with GONE.
            if (context?.resources?.getBoolean(R.bool.isAnyAvailable) == true){
                rootViewPrivateInstructorBinding.anyAvailableLayout.visibility = View.VISIBLE
            }else{
                rootViewPrivateInstructorBinding.anyAvailableLayout.visibility = View.GONE
            }

            LogEx.d(TAG, "PrivateInstructor Info $instructorsList")
            setData(instructorsList)
        }
    }

    private fun setData(instructorList: ArrayList<InstructorInfo>) {
        val groupNames: ArrayList<String> = ArrayList()
        // A null context gives an empty section title instead of failing.
        groupNames.add(context?.resources?.getString(R.string.labelAllTrainers) ?: "")

        val currentActivity: Activity = activity as Activity
        sectionAdapter.removeAllSections()
        for (groupName in groupNames) {
            // Earlier sections are cleared first, so each instructor list the LiveData delivers
            // (including a redelivery when the view is rebuilt) replaces the old "All trainers"
            // section rather than adding another.
            sectionAdapter.addSection(PrivateInstructorAdapter(currentActivity, this, groupName, instructorList))
        }
        // The adapter is assigned again on every render, so the RecyclerView rebinds the replaced
        // sections.
        rootViewPrivateInstructorBinding.rvPrivateInstructorList.adapter = sectionAdapter
    }

    private val isViewLoadingObserver = Observer<Boolean> {
        onViewLoading(it)
    }

    /**
     * While loading, the host is told to show progress, and FLAG_NOT_TOUCHABLE stops touches to
     * the whole window. Both are undone when false arrives. onDestroyView also clears the flag, so
     * the window does not stay untouchable if the view is torn down during a load.
     */
    private fun onViewLoading(isLoading: Boolean) {
        LogEx.d(TAG, "isViewLoading $isLoading")
        if (isLoading) {
            isProgressLoadingListener?.isProgressLoading(true)
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            rootViewPrivateInstructorBinding.progressBar.visibility = View.VISIBLE
        }else{
            isProgressLoadingListener?.isProgressLoading(false)
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            rootViewPrivateInstructorBinding.progressBar.visibility = View.GONE
        }
    }

    private val onMessageErrorObserver = Observer<NetworkResponseErrorInfo> {
        onMessageError(it)
    }

    private fun onMessageError(it: NetworkResponseErrorInfo?) {
        LogEx.d(TAG, "error $it")

        it?.let { errorInfo ->
            val currentActivity: Activity = activity?: return
            // errorType is used as an ordinal into the enum's declaration order. For example, 0
            // selects the first declared constant, so the view model's codes must follow that
            // order.
            val errorType = NetworkResponseErrorType.values()[errorInfo.errorType]
            when (errorType) {

                // Only these four types get a response. Any other type is logged above and
                // otherwise ignored.
                NetworkResponseErrorType.NoConnection -> {
                    showNoInternetView()
                }
                NetworkResponseErrorType.LogicalError -> {
                    Toast.makeText(context, errorInfo.errorDescription, Toast.LENGTH_SHORT).show()
                }

                NetworkResponseErrorType.NoData -> {
                    showNoDataView()
                }

                // The server message is passed to a logout dialog shown on the current activity.
                NetworkResponseErrorType.LogOut -> {
                    MethodHelper.logoutDialog(currentActivity, errorInfo.errorDescription)
                }
                else -> {

                }
            }
        }
    }


    /**
     * Shows the retry layout only while the fragment is attached, and styles the retry button with
     * the secondary color.
     */
    private fun showNoInternetView(){
        activity?.let {
            rootViewPrivateInstructorBinding.noInternetLayout.visibility = View.VISIBLE
            rootViewPrivateInstructorBinding.recordNotFoundLayout.visibility = View.GONE
            it.setSecondaryColorContainedButton(rootViewPrivateInstructorBinding.btnTryagain)
        }
    }

    /**
     * Hides the no-internet layout so that only one of the two error layouts is visible at a time.
     */
    private fun showNoDataView(){
        rootViewPrivateInstructorBinding.noInternetLayout.visibility = View.GONE
        rootViewPrivateInstructorBinding.recordNotFoundLayout.visibility = View.VISIBLE
    }

    private val isButtonEnableObserver = Observer<Boolean> {
        onButtonEnable(it)
    }

    /**
     * Only the button's style is switched here, between contained and disabled. The click listener
     * set in setUpClickEvents stays attached in both states.
     */
    private fun onButtonEnable(isButtonEnable: Boolean) {
        LogEx.d(TAG, "isButtonEnable $isButtonEnable")
        val currentActivity: Activity = activity as Activity

        if (isButtonEnable){
            currentActivity.setContainedButton(rootViewPrivateInstructorBinding.btNextButton)
            return
        }
        currentActivity.setDisabledButton(rootViewPrivateInstructorBinding.btNextButton)

    }

    override fun onDestroyView() {
        // The flag is cleared before the view is torn down, in case a load was still in progress.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
    }

}
