/*
 * Backs the pod screens with a view model that calls the remote member and session API, caches
 * session history in a local Room-style DAO, and reports results to the UI through LiveData pairs.
 * Each network method follows the same path: check connectivity, post loading true, read ids and
 * profile fields from default preferences, enqueue a Retrofit call, then clear loading and publish
 * either data or a NetworkErrorInfo. The cache path is separate: deleteAndSaveDataInDataBase wipes
 * and refills the table, getDataListFromDataBase reads it back, and getDataList turns a slice of
 * those rows into session objects.
 */
package com.solvilin.client.viewmodel.etfpod

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.AccuroFit
import com.solvilin.client.data.network.AddNewMemberRequest
import com.solvilin.client.data.network.ClientIntegrationsInfo
import com.solvilin.client.data.network.GenericRepository
import com.solvilin.client.data.network.Integration
import com.solvilin.client.data.network.PostRepository
import com.solvilin.client.data.network.UpdateMemberProfileRequest
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.AccuroFitSessionDataInfo
import com.solvilin.client.data.response.AccuroFitSessionHistoryInfo
import com.solvilin.client.data.response.AddMemberInfo
import com.solvilin.client.data.response.ClassMembers
import com.solvilin.client.data.response.MessageInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.database.NotificationDb
import com.solvilin.client.database.dao.AccuroFitDAO
import com.solvilin.client.database.entity.AccuroFitModel
import com.solvilin.client.database.repository.AccuroFitRepository
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.GenericAPIType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EtfPodViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        const val TAG = "EtfPodViewModel"
    }

    /**
     * Starts as null, so observers see null until a history call returns code 200 with non-null
     * data; error paths never reset it.
     */
    private val _etfPodSessionListData: MutableLiveData<AccuroFitSessionHistoryInfo?> = MutableLiveData(null)
    val etfPodListSessionLiveData: LiveData<AccuroFitSessionHistoryInfo?>
        get() = _etfPodSessionListData

    /**
     * Shared by updateClientIntegrations and updateClientIntegrationsPatch, so an observer cannot
     * tell which call produced the message.
     */
    private val _onUpdateClientIntegrationSuccess: MutableLiveData<String?> = MutableLiveData()
    val onUpdateClientIntegrationSuccess: LiveData<String?>
        get() = _onUpdateClientIntegrationSuccess

    /**
     * Shared by addNewMember and upDateMemberProfile; both publish the returned AddMemberInfo here
     * on success.
     */
    private val _onAddMemberSuccess: MutableLiveData<AddMemberInfo?> = MutableLiveData(null)
    val onAddMemberLiveData: LiveData<AddMemberInfo?>
        get() = _onAddMemberSuccess


    /**
     * Written with postValue everywhere, so it can be set from any thread, unlike the error and
     * result fields, which use value.
     */
    private val _isViewLoading: MutableLiveData<Boolean> = MutableLiveData()
    val isViewLoading: LiveData<Boolean>
        get() = _isViewLoading

    private val _isButtonEnable: MutableLiveData<Boolean> = MutableLiveData()
    val isButtonEnable: LiveData<Boolean>
        get() = _isButtonEnable

    /**
     * Assigned with value, including in the no-internet branches that run synchronously in the
     * caller, so every network method here must be called on the main thread or LiveData will
     * throw.
     */
    private val _onMessageError: MutableLiveData<NetworkErrorInfo> = MutableLiveData()
    val onMessageError: LiveData<NetworkErrorInfo>
        get() = _onMessageError

    /**
     * The base URL comes from the accurofit.baseUrl system property when set, otherwise the
     * built-in default.
     */
    private val etfPodRepository: GenericRepository = RepositoryProvider.provideGenericRepository(application, GenericAPIType.AccuroFit.value, System.getProperty("accurofit.baseUrl") ?: "https://api.accuropt.com/")
    private val repository: PostRepository = RepositoryProvider.providePostRepository(application)

    /**
     * One DAO instance is shared by the cache read, the delete and the save paths.
     */
    internal val accuroFitDb: AccuroFitDAO = NotificationDb.getDatabase(application).accuroFitDAO()

    /**
     * A new AccuroFitRepository is built per call; the read runs in a coroutine on Dispatchers.IO,
     * and which thread completion runs on depends on loadRecords.
     */
    fun getDataListFromDataBase(completion: (dataBaseRecords: ArrayList<AccuroFitModel?>) -> Unit) {
        val repository: AccuroFitRepository = AccuroFitRepository(accuroFitDb)
        viewModelScope.launch(Dispatchers.IO) {
            repository.loadRecords(completion)
        }
    }

    /**
     * This method is used for save and delete the data in data base
     */
    fun deleteAndSaveDataInDataBase(afTrainingList: ArrayList<AccuroFitSessionDataInfo?>) {
        // The outer coroutine runs on Main and suspends on the IO block, so the table is fully
        // cleared before saving starts; launching both independently could let the delete remove
        // freshly saved rows.
        viewModelScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                accuroFitDb.deleteDatabase()
            }
            saveDataInDataBase(afTrainingList)
        }
    }

    /**
     * This method is used for save the data in local data base
     */
    private fun saveDataInDataBase(afTrainingList: ArrayList<AccuroFitSessionDataInfo?>) {
        // Starts a second coroutine on Main and hands this view model to saveRecords alongside the
        // list.
        viewModelScope.launch(Dispatchers.Main) {
            AccuroFitRepository(accuroFitDb).saveRecords(afTrainingList, this@EtfPodViewModel)
        }
    }

    /**
     * This method is used for show the sync workout list on view
     */
    fun getAccuroFitSessionHistory(pageNumber: Int = 0) {
        // Without connectivity no request is made; this screen reports NoInternetLayout, while the
        // other network methods report NoInternetMessage.
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            // Missing preference values become empty strings and the request is still sent with
            // them.
            val clientId: String = PreferenceHelper.defaultPrefs(OFSApplication.context).getString("etfClientId", null).orEmpty()
            val memberId: String = PreferenceHelper.defaultPrefs(OFSApplication.context).getString("etfMemberId", null).orEmpty()
            // Retrofit on Android delivers enqueue callbacks on the main thread, which is what
            // lets the callbacks below assign LiveData with value.
            etfPodRepository.getAccuroFitSessionHistory(clientId, pageNumber, memberId).enqueue(object : Callback<NetworkResponse<AccuroFitSessionHistoryInfo>> {
                override fun onFailure(call: Call<NetworkResponse<AccuroFitSessionHistoryInfo>>, t: Throwable) {
                    _isViewLoading.postValue(false)
                    // History failures are tagged with the AccuroFit error type, whereas the other
                    // calls use EtfPod; only the enum ordinal travels, so reordering
                    // NetworkErrorType changes what observers receive.
                    _onMessageError.value = NetworkErrorInfo(NetworkErrorType.AccuroFit.ordinal,"")
                }

                override fun onResponse(call: Call<NetworkResponse<AccuroFitSessionHistoryInfo>>, response: Response<NetworkResponse<AccuroFitSessionHistoryInfo>>) {
                    _isViewLoading.postValue(false)
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            LogEx.d(TAG, "response body is not null")
                            // isSuccessful accepts any 2xx, but only 200 publishes data; for
                            // example a 204 or 201 lands in the else branch and is reported as an
                            // error.
                            if (response.code() == 200) {
                                LogEx.d(TAG, "Data ETFPOD &" + response.body())
                                // A 200 response whose data is null publishes nothing and raises
                                // no error, leaving observers with the previous value.
                                response.body()?.data?.let { _etfPodSessionListData.value = it }
                            }
                            else {
                                _onMessageError.value = NetworkErrorInfo(NetworkErrorType.EtfPod.ordinal,"")
                            }
                        } else {
                            LogEx.d(TAG, "response body is null")
                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.EtfPod.ordinal,"")
                        }
                    } else {
                        _isViewLoading.postValue(false)
                        _onMessageError.value = NetworkErrorInfo(NetworkErrorType.EtfPod.ordinal,"")
                    }
                }
            })
        } else {
            _isViewLoading.postValue(false)
            _onMessageError.value = NetworkErrorInfo(
                NetworkErrorType.NoInternetLayout.ordinal,
                "No Internet"
            )
        }
    }

    /**
     * Builds the member request from stored first name, last name and email plus the given device
     * name, birth date, gender and weight; missing stored fields become empty strings.
     */
    fun addNewMember(deviceBleName: String, dob: String, gender: String, weight: Int) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val clientId: String = PreferenceHelper.defaultPrefs(OFSApplication.context).getString("etfClientId", null).orEmpty()
            var addNewMemberRequest = AddNewMemberRequest(
                PreferenceHelper.defaultPrefs(OFSApplication.context).getString("firstName", null).orEmpty(),
                PreferenceHelper.defaultPrefs(OFSApplication.context).getString("lastName", null).orEmpty(),
                PreferenceHelper.defaultPrefs(OFSApplication.context).getString("email", null).orEmpty(),
                deviceBleName,
                dob,
                gender,
                weight
            )
            etfPodRepository.addNewMember(clientId, addNewMemberRequest).enqueue(object : Callback<NetworkResponse<AddMemberInfo>> {
                override fun onFailure(call: Call<NetworkResponse<AddMemberInfo>>, t: Throwable) {
                    _isViewLoading.postValue(false)
                    _onMessageError.value = NetworkErrorInfo(NetworkErrorType.EtfPod.ordinal,"")
                }

                override fun onResponse(call: Call<NetworkResponse<AddMemberInfo>>, response: Response<NetworkResponse<AddMemberInfo>>) {
                    _isViewLoading.postValue(false)
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            LogEx.d(TAG, "response body is not null")
                            if (response.code() == 200) {
                                LogEx.d(TAG, "ETF ADD NEW MEMBER & " + response.body())
                                // Same 200-only rule as the history call: other 2xx codes report
                                // an error, and null data is silently ignored.
                                response.body()?.data?.let { _onAddMemberSuccess.value = it }
                            }
                            else {
                                _onMessageError.value = NetworkErrorInfo(NetworkErrorType.EtfPod.ordinal,"")
                            }
                        } else {
                            LogEx.d(TAG, "response body is null")
                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.EtfPod.ordinal,"")
                        }
                    } else {
                        _onMessageError.value = NetworkErrorInfo(NetworkErrorType.EtfPod.ordinal,"")
                    }
                }
            })
        } else {
            _isViewLoading.postValue(false)
            _onMessageError.value = NetworkErrorInfo(
                NetworkErrorType.NoInternetMessage.ordinal,
                "No Internet"
            )
        }
    }

    /**
     * Both indexes are inclusive positions in the full list, checked with filterIndexed before
     * nulls are dropped, so null entries still use up positions. For example, with 5 records,
     * startIndex 2 and endIndex 9 keep positions 2 to 4 and never throw; startIndex greater than
     * endIndex yields an empty list.
     */
    fun getDataList(startIndex: Int, endIndex: Int, dbRecordsList: ArrayList<AccuroFitModel?>): ArrayList<AccuroFitSessionDataInfo?> {
        val stringAllAccuroFitPojoForAccuroFit = ArrayList<AccuroFitSessionDataInfo?>()
        val _dbRecordsList: List<AccuroFitModel> = dbRecordsList.filterIndexed { index, item ->
            index in startIndex..endIndex
        }.filterNotNull()
        for (pojo in _dbRecordsList) {
            var members = ArrayList<ClassMembers>()
            // Deserialize Members
            val membersType = object : TypeToken<ArrayList<ClassMembers?>?>() {}.type
            // An empty classMembers string skips parsing and the row gets an empty member list.
            if (pojo.classMembers.length > 0) {
                // The Gson result is cast unchecked; Gson can still put null elements in the list
                // even though the declared element type is non-null.
                members = Gson().fromJson<Any>(pojo.classMembers, membersType) as ArrayList<ClassMembers>
            }
            // Heart rate is converted to Int and calories to Double to fit the
            // AccuroFitSessionDataInfo constructor; output order follows the database order.
            stringAllAccuroFitPojoForAccuroFit.add(
                AccuroFitSessionDataInfo(members, pojo.avgHeartRate.toInt(),
                    pojo.totalCalories.toDouble(), pojo.className)
            )
        }
        return stringAllAccuroFitPojoForAccuroFit
    }

    /**
     * Sends the member id and device name as the integration entry for the stored site and client
     * ids, using the update call; updateClientIntegrationsPatch below is identical except for the
     * repository method it calls.
     */
    fun updateClientIntegrations(deviceBleName: String, memberId: String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val clientIntegrations: ClientIntegrationsInfo = ClientIntegrationsInfo(
                PreferenceHelper.defaultPrefs(OFSApplication.context).getString("recentSiteID", null).orEmpty(),
                PreferenceHelper.defaultPrefs(OFSApplication.context).getString("clientID", null).orEmpty(),
                Integration(AccuroFit(memberId, deviceBleName))
            )
            repository.updateClientIntegrations(clientIntegrations).enqueue(object : Callback<NetworkResponse<MessageInfo>> {
                override fun onFailure(call: Call<NetworkResponse<MessageInfo>>, t: Throwable) {
                    LogEx.e("LoginViewModel", "Inside OnError")
                    _isViewLoading.postValue(false)
                    _onMessageError.value = NetworkErrorInfo(NetworkErrorType.EtfPod.ordinal,"")
                }

                override fun onResponse(call: Call<NetworkResponse<MessageInfo>>, response: Response<NetworkResponse<MessageInfo>>) {
                    _isViewLoading.postValue(false)
                    if (response.isSuccessful) {
                        // A successful status with no body returns here after loading is cleared,
                        // so neither success nor error is published.
                        val loginModel = response.body() ?: return
                        // Success is decided by the success flag in the body, not by the status
                        // code as in the pod calls above.
                        if (loginModel.success) {
                            LogEx.d(TAG, "data " + loginModel.data)
                            // The published message may be null when data or its message is
                            // absent.
                            _onUpdateClientIntegrationSuccess.value = loginModel.data?.message
                        } else {
                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.EtfPod.ordinal,"")
                        }
                    } else {
                        try {
                            // For a non-2xx status, an error is published only when an error body
                            // exists; with no error body the failure stays silent apart from the
                            // loading flag.
                            if (response.errorBody() != null) {
                                _onMessageError.value = NetworkErrorInfo(NetworkErrorType.EtfPod.ordinal,"")
                            }
                        } catch (e: Exception) {
                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.EtfPod.ordinal,"")
                        }
                    }
                }
            })
        } else {
            _isViewLoading.postValue(false)
            _onMessageError.value = NetworkErrorInfo(
                NetworkErrorType.NoInternetMessage.ordinal,
                "No Internet"
            )
        }
    }

    fun updateClientIntegrationsPatch(deviceBleName: String, memberId: String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val clientIntegrations: ClientIntegrationsInfo = ClientIntegrationsInfo(
                PreferenceHelper.defaultPrefs(OFSApplication.context).getString("recentSiteID", null).orEmpty(),
                PreferenceHelper.defaultPrefs(OFSApplication.context).getString("clientID", null).orEmpty(),
                Integration(AccuroFit(memberId, deviceBleName))
            )
            // Same flow as updateClientIntegrations, including the empty-body early return and the
            // error-body rule, but through the patch endpoint.
            repository.updateClientIntegrationsPatch(clientIntegrations).enqueue(object : Callback<NetworkResponse<MessageInfo>> {
                override fun onFailure(call: Call<NetworkResponse<MessageInfo>>, t: Throwable) {
                    LogEx.e("LoginViewModel", "Inside OnError")
                    _isViewLoading.postValue(false)
                    _onMessageError.value = NetworkErrorInfo(NetworkErrorType.EtfPod.ordinal,"")
                }

                override fun onResponse(call: Call<NetworkResponse<MessageInfo>>, response: Response<NetworkResponse<MessageInfo>>) {
                    _isViewLoading.postValue(false)
                    if (response.isSuccessful) {
                        val loginModel = response.body() ?: return
                        if (loginModel.success) {
                            LogEx.d(TAG, "data " + loginModel.data)
                            _onUpdateClientIntegrationSuccess.value = loginModel.data?.message
                        } else {
                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.EtfPod.ordinal,"")
                        }
                    } else {
                        try {
                            if (response.errorBody() != null) {
                                _onMessageError.value = NetworkErrorInfo(NetworkErrorType.EtfPod.ordinal,"")
                            }
                        } catch (e: Exception) {
                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.EtfPod.ordinal,"")
                        }
                    }
                }
            })
        } else {
            _isViewLoading.postValue(false)
            _onMessageError.value = NetworkErrorInfo(
                NetworkErrorType.NoInternetMessage.ordinal,
                "No Internet"
            )
        }
    }

    /**
     * Defaults send an empty birth date, empty gender and weight 0 as they are, so a caller that
     * passes only the device name still sends those values.
     */
    fun upDateMemberProfile(
        deviceBleName: String,
        dob: String = "",
        gender: String = "",
        weight: Int = 0
    ) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val clientId: String = PreferenceHelper.defaultPrefs(OFSApplication.context).getString("etfClientId", null).orEmpty()
            val memberId: String = PreferenceHelper.defaultPrefs(OFSApplication.context).getString("etfMemberId", null).orEmpty()
            // Client and member ids come from preferences, so a member id stored earlier is needed
            // for the path to address an existing member.
            val chatSession = UpdateMemberProfileRequest(deviceBleName, dob, gender, weight)
            etfPodRepository.upDateMemberProfile(clientId, memberId, chatSession).enqueue(object : Callback<NetworkResponse<AddMemberInfo>> {
                override fun onFailure(call: Call<NetworkResponse<AddMemberInfo>>, t: Throwable) {
                    _isViewLoading.postValue(false)
                    _onMessageError.value = NetworkErrorInfo(NetworkErrorType.EtfPod.ordinal,"")
                }

                override fun onResponse(call: Call<NetworkResponse<AddMemberInfo>>, response: Response<NetworkResponse<AddMemberInfo>>) {
                    _isViewLoading.postValue(false)
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            LogEx.d(TAG, "response body is not null")
                            if (response.code() == 200) {
                                LogEx.d(TAG, "ETF ADD NEW MEMBER & " + response.body())
                                // Writes to the same LiveData as addNewMember, so an observer of
                                // onAddMemberLiveData reacts to profile updates too.
                                response.body()?.data?.let { _onAddMemberSuccess.value = it }
                            }
                            else {
                                _onMessageError.value = NetworkErrorInfo(NetworkErrorType.EtfPod.ordinal,"")
                            }
                        } else {
                            LogEx.d(TAG, "response body is null")
                            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.EtfPod.ordinal,"")
                        }
                    } else {
                        _onMessageError.value = NetworkErrorInfo(NetworkErrorType.EtfPod.ordinal,"")
                    }
                }
            })
        } else {
            _isViewLoading.postValue(false)
            _onMessageError.value = NetworkErrorInfo(
                NetworkErrorType.NoInternetMessage.ordinal,
                "No Internet"
            )
        }
    }

    /**
     * Sets the flag synchronously with value, so it must be called on the main thread; an empty
     * device name such as "" disables the button and any non-empty name enables it.
     */
    fun getButtonIsEnable(deviceBleName: String) {
        _isButtonEnable.value = deviceBleName.isNotEmpty()
    }
}
