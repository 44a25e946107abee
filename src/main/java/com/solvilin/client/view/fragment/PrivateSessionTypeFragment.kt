/*
 * Shows the private session types, lets the user pick one, then fetches the instructors for that
 * type's template and navigates onward. Two view models scoped to this fragment push LiveData into
 * observers kept as fields, and each observer hands off to a handler that updates the view
 * binding. A row click stores the chosen type and asks the session view model to toggle Next; that
 * state comes back through isButtonEnable. Pressing Next sets a pending flag and requests
 * instructors, and the returned list chooses the time slot screen or the instructor picker. Error
 * emissions show the no-internet view, the no-data view, a toast or a logout dialog.
 */
package com.solvilin.client.view.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.solvilin.client.R
import com.solvilin.client.data.response.InstructorInfo
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.data.response.PrivateSessionTypeInfo
import com.solvilin.client.databinding.FragmentPrivateSessionBinding
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.activity.AppType
import com.solvilin.client.view.adapters.PrivateSessionAdapter
import com.solvilin.client.view.callbacks.IsProgressLoadingListener
import com.solvilin.client.view.callbacks.PrivateSessionTypeListener
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.classes.PrivateInstructorsViewModel
import com.solvilin.client.viewmodel.classes.PrivateSessionTypeViewModel

class PrivateSessionTypeFragment : Fragment(), PrivateSessionTypeListener {
    companion object {
        const val TAG: String = "PrivateSessionFragment"
        private const val TITLE = "title"

        /**
         * The title, which may be null, is stored as a Serializable under the "title" key in the
         * fragment arguments.
         */
        fun newInstance(title: String?): PrivateSessionTypeFragment {
            val fragment = PrivateSessionTypeFragment()
            val bundle = Bundle()
            bundle.putSerializable(TITLE, title)
            fragment.arguments = bundle
            return fragment
        }

    }

    private var isProgressLoadingListener: IsProgressLoadingListener? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement IsProgressLoadingListener, or this cast throws
        // ClassCastException during attach. The listener then hears when session-type loading
        // starts and stops.
        isProgressLoadingListener = context as IsProgressLoadingListener
    }

    private lateinit var rootViewPrivateSessionBinding: FragmentPrivateSessionBinding

    private lateinit var viewModel: PrivateSessionTypeViewModel
    private lateinit var privateInstructorsViewModel: PrivateInstructorsViewModel
    private lateinit var privateSessionsTypeList: ArrayList<PrivateSessionTypeInfo>
    /**
     * Holds the type from the latest row click, stored whether that click selected or deselected
     * it. Next and the navigation read it, so it must be set before either runs, or lateinit
     * access throws.
     */
    private lateinit var privateSessionTypeInfoAdapter: PrivateSessionTypeInfo
    /**
     * Filled only from an instructor response, and its size picks the navigation target.
     */
    private var instructorList = ArrayList<InstructorInfo>()
    /**
     * Set by Next and cleared only when a non-null instructor list arrives, so instructor
     * emissions not asked for by a click are ignored.
     */
    private var isInstructorRequestPending = false

    // To load Data
    private val renderPrivateSessionTypeInfo =
        Observer<ArrayList<PrivateSessionTypeInfo>?> { onSessionTypesChanged(it) }
    /**
     * Drives the small instructor progress bar, apart from the full-screen progress handled by
     * isViewLoadingObserver.
     */
    private val isViewLoadingInstructorsObserver =
        Observer<Boolean> { onInstructorsLoadingChanged(it) }
    private val renderPrivateInstructorsInfo =
        Observer<ArrayList<InstructorInfo>?> { onInstructorsChanged(it) }
    private val isViewLoadingObserver = Observer<Boolean?> { onProgressLoadingChanged(it) }
    private val onMessageErrorObserver =
        Observer<NetworkResponseErrorInfo?> { onErrorMessageChanged(it) }
    private val isButtonEnableObserver =
        Observer<Boolean?> { onButtonEnableChanged(it) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onPrivateSessionTypeRecyclerClick(
        isSelected: Boolean,
        privateSessionTypeInfo: PrivateSessionTypeInfo
    ) {
        // The button is not touched here. The request goes through the view model and returns
        // through isButtonEnable to onButtonEnableChanged.
        privateSessionTypeInfoAdapter = privateSessionTypeInfo
        if (!isSelected) {
            viewModel.buttonEnable(false)
        } else {
            viewModel.buttonEnable(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        rootViewPrivateSessionBinding =
            FragmentPrivateSessionBinding.inflate(layoutInflater, container, false)

        initComponents(rootViewPrivateSessionBinding, activity as Activity)

        setUpClickEvents()

        // Must run before setUpCall, which calls viewModel; with the order swapped the lateinit
        // access would throw.
        setUpViewModel()

        setUpCall()

        return rootViewPrivateSessionBinding.root

    }

    private fun initComponents(
        rootViewPrivateSessionBinding: FragmentPrivateSessionBinding,
        myActivity: Activity
    ) {
        privateSessionsTypeList = ArrayList()
        val btnextButton = rootViewPrivateSessionBinding.btnextButton
        // Next starts styled as disabled until a row reports a selection.
        setDisabledButton(myActivity, btnextButton)
        rootViewPrivateSessionBinding.rvPrivateSessionsList.layoutManager =
            LinearLayoutManager(myActivity)
        rootViewPrivateSessionBinding.rvPrivateSessionsList.itemAnimator = DefaultItemAnimator()

    }

    private fun setUpClickEvents() {

        // Hides the no-internet view and sends the same session-type request again, the one made
        // on the first load.
        rootViewPrivateSessionBinding.btnTryagain.setOnSingleClickListener {
            rootViewPrivateSessionBinding.noInternetLayout.visibility = View.GONE
            setUpCall()
        }

        val btnextButton = rootViewPrivateSessionBinding.btnextButton
        btnextButton.setOnSingleClickListener {
            // The flag is raised before the request, so the list that answers it is the one that
            // triggers navigation.
            val templateID = privateSessionTypeInfoAdapter.templateID
            isInstructorRequestPending = true
            privateInstructorsViewModel.getPrivateInstructorsList(templateID)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun setUpViewModel() {
        // Both view models come from a factory built on the application, but their observers use
        // the activity as lifecycle owner. Nothing is set up while the fragment has no activity.
        activity?.let {
            viewModel = ViewModelProvider(
                this,
                MyViewModelFactory(
                    it.application
                )
            ).get(
                PrivateSessionTypeViewModel::class.java
            )

            viewModel.privateSessionTypeLiveData.observe(it,
                renderPrivateSessionTypeInfo as Observer<in ArrayList<PrivateSessionTypeInfo>?>
            )
            viewModel.isViewLoading.observe(it, isViewLoadingObserver)
            viewModel.onMessageError.observe(it, onMessageErrorObserver)
            viewModel.isButtonEnable.observe(it, isButtonEnableObserver)

            privateInstructorsViewModel =
                ViewModelProvider(this, MyViewModelFactory(it.application)).get(
                    PrivateInstructorsViewModel::class.java
                )
            privateInstructorsViewModel.privateInstructorsLiveData.observe(
                it,
                renderPrivateInstructorsInfo as Observer<in ArrayList<InstructorInfo>?>
            )
            privateInstructorsViewModel.isViewLoading
                .observe(it, isViewLoadingInstructorsObserver)
        }
    }

    private fun setUpCall() {
        // The EtfPod app type shows the empty view instead of loading session types
        val appType = resources.getInteger(R.integer.appType)
        // The integer resource is compared with enum ordinals. When it equals EtfPod's ordinal, no
        // request is made and the record-not-found layout replaces the scroll view.
        if (appType != AppType.EtfPod.ordinal) {
            viewModel.getPrivateSessionTypeList("1")
        } else {
            rootViewPrivateSessionBinding.nestedScrollView.visibility = View.GONE
            rootViewPrivateSessionBinding.recordNotFoundLayout.visibility = View.VISIBLE
        }
    }

    private fun onSessionTypesChanged(list: java.util.ArrayList<PrivateSessionTypeInfo>?) {
        // A null emission changes nothing and keeps the current rows and status views. A list
        // hides both status layouts before the rows are rebuilt.
        list?.let {
            rootViewPrivateSessionBinding.noInternetLayout.visibility = View.GONE
            rootViewPrivateSessionBinding.recordNotFoundLayout.visibility = View.GONE
            setData(
                it
            )
        }
    }


    private fun onInstructorsLoadingChanged(it: Boolean) {
        LogEx.d(TAG, "isViewLoading $it")
        // True shows the instructor progress bar, and false removes it from layout.
        if (it) {
            rootViewPrivateSessionBinding.insProgressBar.visibility = View.VISIBLE
        } else {
            rootViewPrivateSessionBinding.insProgressBar.visibility = View.GONE
        }
    }

    private fun onInstructorsChanged(list: java.util.ArrayList<InstructorInfo>?) {
        // LiveData hands a new observer the last stored list, and that delivery arrives while the
        // flag is false, so it is dropped. After Next the flag is true, so the next non-null list
        // navigates once and resets the flag.
        if (!isInstructorRequestPending) return
        list?.let {
            isInstructorRequestPending = false
            instructorList.clear()
            instructorList.addAll(list)
            // A non-null instructor list requested from this fragment triggers navigation;
            // exactly one instructor goes straight to the time slot
            // screen, and any other count, zero included, goes to the instructor picker.
            skipInstructorActivity()
        }
    }

    private fun setData(it: ArrayList<PrivateSessionTypeInfo>) {
        val activity = activity as Activity
        // Each emission replaces the earlier rows, so loading the same types again shows them
        // once.
        privateSessionsTypeList.clear()
        privateSessionsTypeList.addAll(it)
        // A fresh adapter is built for every emission, with this fragment as the row-click
        // listener.
        rootViewPrivateSessionBinding.rvPrivateSessionsList.adapter =
            PrivateSessionAdapter(activity, this, privateSessionsTypeList)
        ViewCompat.setNestedScrollingEnabled(
            rootViewPrivateSessionBinding.rvPrivateSessionsList,
            true
        )

    }

    private fun skipInstructorActivity() {
        // Example: a list of one instructor A opens PrivateTimeSlotFragment with A as JSON and the
        // string flags "false" and "true". A list of zero or two instructors opens
        // PrivateInstructorFragment with only the session type.
        if (instructorList.size == 1) {
            val nextFrag = PrivateTimeSlotFragment()
            val bundle = Bundle()
            val gson = Gson()
            val jsonInstructorInfo = gson.toJson(instructorList[0])
            bundle.putString("instructorInfoData", jsonInstructorInfo)
            bundle.putString("anyAvailableInstructor", "false")
            bundle.putString("skipInstructorActivity", "true")
            val json = gson.toJson(privateSessionTypeInfoAdapter)
            bundle.putString("privateSessionTypeInfo", json)
            nextFrag.arguments = bundle
            // The transaction uses add, not replace, so this list stays underneath, and the back
            // stack entry lets Back return to it. Without an activity the safe calls skip the
            // whole transaction.
            activity?.supportFragmentManager
                ?.beginTransaction()?.add(R.id.fragmentContainer, nextFrag, "PrivateTimeSlotFragment")
                ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                ?.addToBackStack(null)?.commit()
        } else {
            val nextFrag = PrivateInstructorFragment()
            val bundle = Bundle()
            val gson = Gson()
            val json = gson.toJson(privateSessionTypeInfoAdapter)
            bundle.putString("privateSessionTypeInfo", json)
            nextFrag.arguments = bundle
            activity?.supportFragmentManager
                ?.beginTransaction()?.add(R.id.fragmentContainer, nextFrag, "PrivateInstructorFragment")
                ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                ?.addToBackStack(null)?.commit()
        }
    }

    private fun onProgressLoadingChanged(it: Boolean?) {
        LogEx.d(TAG, "isViewLoading $it")
        // A null value throws here. True blocks every touch on the window through
        // FLAG_NOT_TOUCHABLE until a false emission clears it, and it tells the host listener as
        // well.
        if (it!!) {
            isProgressLoadingListener?.isProgressLoading(true)
            // To make activity non clickable during progress bar visible
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            rootViewPrivateSessionBinding.progressBar.visibility = View.VISIBLE

        } else {
            isProgressLoadingListener?.isProgressLoading(false)
            // To make activity clickable again after progress bar is invisible
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            rootViewPrivateSessionBinding.progressBar.visibility = View.GONE
        }

    }

    private fun onErrorMessageChanged(
        error: NetworkResponseErrorInfo?
    ) {
        LogEx.d(TAG, "error $error")
        val context = this.context
        activity?.let {
            // errorType is used as an index into NetworkResponseErrorType.values(). A null error
            // or errorType throws NullPointerException, and an index outside the array throws
            // ArrayIndexOutOfBoundsException. Types not listed do nothing, and no branch runs
            // without an activity.
            when (NetworkResponseErrorType.values()[error?.errorType!!]) {
                NetworkResponseErrorType.NoConnection -> {
                    showNoInternetView()
                }
                NetworkResponseErrorType.LogicalError -> {
                    // Logical errors only show a toast, so the current rows and layouts stay as
                    // they are.
                    Toast.makeText(context, error.errorDescription, Toast.LENGTH_SHORT).show()
                }
                NetworkResponseErrorType.NoData -> {
                    showNoDataView()
                }
                NetworkResponseErrorType.LogOut -> {
                    // The logout dialog is built on the activity and shows the description the
                    // server returned.
                    MethodHelper.logoutDialog(it, error.errorDescription)
                }
                else -> {
                }

            }
        }
    }

    private fun showNoInternetView() {
        val activity = activity
        activity?.let {
            rootViewPrivateSessionBinding.noInternetLayout.visibility = View.VISIBLE
            rootViewPrivateSessionBinding.recordNotFoundLayout.visibility = View.GONE
            val btnTryagain = rootViewPrivateSessionBinding.btnTryagain
            // The try-again button is restyled each time this view appears.
            setSecondaryColorContainedButton(it, btnTryagain)
        }

    }

    private fun showNoDataView() {
        rootViewPrivateSessionBinding.noInternetLayout.visibility = View.GONE
        // The no-data view comes from the NoData error type, and for the EtfPod app type setUpCall
        // shows the same layout.
        rootViewPrivateSessionBinding.recordNotFoundLayout.visibility = View.VISIBLE
    }

    private fun onButtonEnableChanged(it: Boolean?) {
        LogEx.d(TAG, "isButtonEnable $it")
        val activity = activity as Activity
        val btnextButton = rootViewPrivateSessionBinding.btnextButton
        // A null value throws here. True applies the contained style and false the disabled style,
        // both through the activity.
        if (it!!) {
            setContainedButton(activity, btnextButton)
        } else {
            setDisabledButton(activity, btnextButton)
        }
    }


    override fun onDetach() {
        super.onDetach()

    }

}
