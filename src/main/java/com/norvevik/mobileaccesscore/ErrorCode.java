/*
 * Catalogs the failures the SDK can report, giving each one a code string, a string resource id
 * and a visibility flag. toError turns a constant into an OpenpathError that carries four things:
 * the code, the message resolved in the US locale, the same message in the context's own locale,
 * and the exception that caused it. Codes are plain strings whose prefix before the dash groups
 * related failures. The constants are not declared in code order, so ordinal values do not follow
 * the codes.
 */
package com.norvevik.mobileaccesscore;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

enum ErrorCode {
    USER_SWITCH_ERROR("4-201", R.string.op_user_switch_error, true),
    USER_SWITCH_USER_NOT_FOUND_ERROR("4-102", R.string.op_user_switch_user_not_found_error, true),
    TOKEN_PARSING_ERROR("1-101", R.string.op_token_parsing_error, true),
    TOKEN_VALIDATION_HELIUM_API_ERROR("1-102", R.string.op_token_validation_helium_api_error, true),
    TOKEN_VALIDATION_NETWORK_CALL_ERROR("1-103", R.string.op_token_validation_network_call_error, true),
    TOKEN_VALIDATION_JSON_EXCEPTION_ERROR("1-104", R.string.op_token_validation_json_exception_error, true),
    TOKEN_VALIDATION_TOKEN_INVALID_ERROR("1-105", R.string.op_token_validation_token_invalid_error, true),
    TOKEN_VALIDATION_TOKEN_INVALID_JSON_EXCEPTION_ERROR("1-106", R.string.op_token_validation_token_invalid_json_exception_error, true),
    GENERATE_CERTIFICATE_ERROR("1-108", R.string.op_generate_certificate_error, true),
    SETUP_MOBILE_TOKENS_HELIUM_API_ERROR("1-109", R.string.op_setup_mobile_tokens_helium_api_error, true),
    SETUP_MOBILE_TOKENS_HELIUM_API_JSON_EXCEPTION_ERROR("1-110", R.string.op_setup_mobile_tokens_helium_api_json_exception_error, true),
    SETUP_MOBILE_TOKENS_NETWORK_CALL_ERROR("1-111", R.string.op_setup_mobile_tokens_network_call_error, true),
    CLEAR_USER_DATA_ERROR("1-107", R.string.op_clear_user_data_error, true),
    SAVING_USER_DATA_JSON_EXCEPTION_ERROR("1-112", R.string.op_saving_user_data_json_exception_error, true),
    SAVING_USER_DATA_COMBINED_ERROR("1-113", R.string.op_saving_user_data_combined_error, true),
    SETUP_MOBILE_TOKENS_HELIUM_API_USER_STATUS_SUSPENDED_ERROR("1-114", R.string.op_setup_mobile_tokens_helium_api_user_status_suspended_error, true),
    /**
     * The foreground-service-not-bound message is shared by several constants, such as 1-115,
     * 2-110 and 3-104, so only the code tells these failures apart.
     */
    PROVISIONING_FOREGROUND_SERVICE_NOT_BOUND_ERROR("1-115", R.string.op_foreground_service_not_bound, true),
    SYNC_MOBILE_HELIUM_API_ERROR("2-101", R.string.op_sync_mobile_helium_api_error, true),
    SYNC_MOBILE_NETWORK_CALL_ERROR("2-102", R.string.op_sync_mobile_network_call_error, true),
    SYNC_MOBILE_JSON_EXCEPTION_ERROR("2-103", R.string.op_sync_mobile_json_exception_error, true),
    SYNC_MOBILE_COMBINED_ERROR("2-104", R.string.op_sync_mobile_combined_error, true),
    SYNC_MOBILE_PACKAGE_NAME_NOT_FOUND_ERROR("2-105", R.string.op_sync_mobile_package_name_not_found_error, true),
    SYNC_MOBILE_HELIUM_API_RE_PROVISION_ERROR("2-106", R.string.op_sync_mobile_helium_api_re_provision_error, true),
    SYNC_MOBILE_HELIUM_API_CREDENTIAL_NOT_FOUND_ERROR("2-107", R.string.op_sync_mobile_helium_api_credential_not_found_error, true),
    SYNC_MOBILE_HELIUM_API_USER_STATUS_SUSPENDED_ERROR("2-108", R.string.op_sync_mobile_helium_api_user_status_suspended_error, true),
    SYNC_MOBILE_HELIUM_API_USER_HARD_DELETED_ERROR("2-109", R.string.op_sync_mobile_helium_api_user_hard_deleted_error, true),
    SYNC_MOBILE_FOREGROUND_SERVICE_NOT_BOUND_ERROR("2-110", R.string.op_foreground_service_not_bound, true),
    SEND_FEEDBACK_COMBINED_ERROR("3-101", R.string.op_send_feedback_combined_error, true),
    SEND_FEEDBACK_NETWORK_CALL_ERROR("3-102", R.string.op_send_feedback_network_call_error, true),
    SEND_FEEDBACK_HELIUM_API_ERROR("3-103", R.string.op_send_feedback_helium_api_error, true),
    SEND_FEEDBACK_FOREGROUND_SERVICE_NOT_BOUND_ERROR("3-104", R.string.op_foreground_service_not_bound, true),
    /**
     * Only three constants set isPublic to false: this one and the two BLE entries below.
     */
    LOGOUT_ERROR("5-101", R.string.op_logout_error, false),
    HARDWARE_SERVICE_NFC_ERROR("6-101", R.string.op_hardware_service_nfc_error, true),
    UNPROVISION_MOBILE_HELIUM_API_ERROR("7-101", R.string.op_unprovision_mobile_helium_api_error, true),
    UNPROVISION_MOBILE_GENERAL_ERROR("7-102", R.string.op_unprovision_mobile_general_error, true),
    BLE_SCAN_ERROR("8-101", R.string.op_ble_scan_error, false),
    BLE_RESTART_ERROR("8-102", R.string.op_ble_restart_error, false),
    SWITCH_USER_FOREGROUND_SERVICE_NOT_BOUND_ERROR("9-101", R.string.op_foreground_service_not_bound, true),
    SDK_VERSION_FOREGROUND_SERVICE_NOT_BOUND_ERROR("10-101", R.string.op_foreground_service_not_bound, true)
    ;

    /**
     * code is the external identifier, and message is a string resource id that is resolved only
     * when a Context is supplied. All three fields are set once in the constructor, and none has a
     * setter.
     */
    private String code;
    private int    message;
    private boolean isPublic;

    ErrorCode(String code, int message, boolean isPublic) {
        this.code = code;
        this.message = message;
        this.isPublic = isPublic;
    }

    // Resolves the string resource in the US locale, regardless of the device locale
    private String getDefaultString (Context context, int id) {
        Locale locale = Locale.US;
        // Copies the configuration so that changing the locale does not alter the configuration of
        // the passed context's resources.
        Configuration conf = new Configuration(context.getResources().getConfiguration());
        conf.setLocale(locale);
        // A new Context is built on every call, so each message() lookup pays for that. The
        // caller's context is left as it was.
        Context localizedContext = context.createConfigurationContext(conf);

        return localizedContext.getResources().getString(id);
    }

    public String code() {
        return code;
    }
    public boolean isPublic() {
        return isPublic;
    }
    /**
     * Resolves through the given context, so the text follows that context's locale; message()
     * gives the US-locale text for the same id.
     */
    public String localizedMessage(Context context) {
        return context.getResources().getString(message);
    }
    public String message(Context context) {
        return getDefaultString(context, message);
    }

    /**
     * Both strings are resolved right away, so a Context is needed even when only the code
     * matters. The exception is passed through unchanged.
     */
    public OpenpathError toError(Context context, Exception e) {
        return new OpenpathError(code, message(context), localizedMessage(context), e);
    }

}
