/*
 * Maps numeric server error codes to enum constants carrying a string resource id for the user
 * message. The static table lists every known code, and most of them map to UNKNOW; codes absent
 * from it also yield UNKNOW. errorOfCode is the single lookup, and for token and login codes it
 * also signs the user out and asks for sign-in before returning.
 */
package com.garrorex.common.server;

import android.util.SparseArray;

import com.garrorex.yueya.R;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.event.EventOfShowSignInDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 服务端错误码列表
 */
public enum ErrorCode {

    /**
     * Fallback constant. Its errorCode is -1 whatever code was looked up, so the server's original
     * code is not kept.
     */
    UNKNOW(-1, R.string.networkUnAvailable),
    SYSTEM_BUSY(100002, R.string.system_busy),
    SYSTEM_MAINTENANCE(100003, R.string.system_maintenance),

    /**
     * Both token codes share one message but stay separate constants, so each maps back to its own
     * code.
     */
    TOKEN_EMPTY(110003, R.string.token_illegal),
    TOKEN_ILLEGAL(110004, R.string.token_illegal),

    HAS_REGISTER(200003, R.string.has_register),
    NO_REGISTER_OR_WRONG_PASSWORD(200005, R.string.wrong_password),
    ILLEGAL_SMS_CODE(201004, R.string.illegalSmsCodeTip),

    NEED_LOGIN(205001, R.string.need_login);

    /**
     * Server-side numeric code, the same value used as this constant's key in mErrorMap.
     */
    public final int errorCode;
    /**
     * String resource id of the message to show for this code.
     */
    public final int msgId;

    ErrorCode(int errorCode, int msgId) {
        this.errorCode = errorCode;
        this.msgId = msgId;
    }

    /**
     * Filled by the static block below, which runs after all enum constants are built, so the
     * constants it stores are never null.
     */
    private static SparseArray<ErrorCode> mErrorMap = new SparseArray<>();

    static {
        mErrorMap.put(-1, UNKNOW);
        mErrorMap.put(100002, SYSTEM_BUSY);
        mErrorMap.put(100003, SYSTEM_MAINTENANCE);
        // Known codes without a dedicated constant are listed as UNKNOW and get the same result as
        // codes missing from the map.
        mErrorMap.put(100004, UNKNOW);
        mErrorMap.put(100005, UNKNOW);
        mErrorMap.put(100006, UNKNOW);

        mErrorMap.put(110001, UNKNOW);
        mErrorMap.put(110002, UNKNOW);
        mErrorMap.put(110003, TOKEN_EMPTY);
        mErrorMap.put(110004, TOKEN_ILLEGAL);
        mErrorMap.put(110009, UNKNOW);
        mErrorMap.put(110010, UNKNOW);
        mErrorMap.put(110011, UNKNOW);
        mErrorMap.put(110012, UNKNOW);
        mErrorMap.put(110013, UNKNOW);
        mErrorMap.put(110014, UNKNOW);
        mErrorMap.put(110015, UNKNOW);
        mErrorMap.put(110016, UNKNOW);
        mErrorMap.put(110020, UNKNOW);
        mErrorMap.put(110021, UNKNOW);
        mErrorMap.put(110022, UNKNOW);
        mErrorMap.put(110023, UNKNOW);
        mErrorMap.put(110024, UNKNOW);
        mErrorMap.put(110027, UNKNOW);
        mErrorMap.put(110028, UNKNOW);
        mErrorMap.put(110029, UNKNOW);
        mErrorMap.put(110030, UNKNOW);
        mErrorMap.put(110031, UNKNOW);
        mErrorMap.put(110032, UNKNOW);
        mErrorMap.put(110033, UNKNOW);
        mErrorMap.put(110034, UNKNOW);
        mErrorMap.put(110035, UNKNOW);
        mErrorMap.put(110036, UNKNOW);
        mErrorMap.put(110037, UNKNOW);
        mErrorMap.put(110038, UNKNOW);
        mErrorMap.put(110039, UNKNOW);
        mErrorMap.put(110040, UNKNOW);
        mErrorMap.put(110041, UNKNOW);
        mErrorMap.put(110047, UNKNOW);
        mErrorMap.put(110060, UNKNOW);
        mErrorMap.put(110072, UNKNOW);
        mErrorMap.put(110073, UNKNOW);
        mErrorMap.put(110074, UNKNOW);
        mErrorMap.put(110075, UNKNOW);

        mErrorMap.put(200001, UNKNOW);
        mErrorMap.put(200002, UNKNOW);
        mErrorMap.put(200003, HAS_REGISTER);
        mErrorMap.put(200004, UNKNOW);
        mErrorMap.put(200005, NO_REGISTER_OR_WRONG_PASSWORD);
        mErrorMap.put(200028, UNKNOW);

        mErrorMap.put(201001, UNKNOW);
        mErrorMap.put(201002, UNKNOW);
        mErrorMap.put(201003, UNKNOW);
        mErrorMap.put(201004, ILLEGAL_SMS_CODE);

        mErrorMap.put(202001, UNKNOW);

        mErrorMap.put(203001, UNKNOW);
        mErrorMap.put(203002, UNKNOW);

        mErrorMap.put(204001, UNKNOW);

        mErrorMap.put(205001, NEED_LOGIN);
        mErrorMap.put(205002, UNKNOW);

        mErrorMap.put(206001, UNKNOW);

        mErrorMap.put(207001, UNKNOW);

        mErrorMap.put(208001, UNKNOW);
        mErrorMap.put(208002, UNKNOW);
        mErrorMap.put(208003, UNKNOW);

        mErrorMap.put(209001, UNKNOW);
        mErrorMap.put(209002, UNKNOW);

        mErrorMap.put(210001, UNKNOW);

        mErrorMap.put(211001, UNKNOW);
        mErrorMap.put(211002, UNKNOW);

        mErrorMap.put(212001, UNKNOW);
        mErrorMap.put(212002, UNKNOW);

        mErrorMap.put(213001, UNKNOW);

        mErrorMap.put(214001, UNKNOW);
        mErrorMap.put(214002, UNKNOW);
        mErrorMap.put(214003, UNKNOW);
        mErrorMap.put(214004, UNKNOW);
        mErrorMap.put(214005, UNKNOW);
        mErrorMap.put(214006, UNKNOW);

        mErrorMap.put(215001, UNKNOW);

        mErrorMap.put(216001, UNKNOW);

        mErrorMap.put(217001, UNKNOW);

        mErrorMap.put(218001, UNKNOW);
        mErrorMap.put(218002, UNKNOW);

        mErrorMap.put(219001, UNKNOW);
        mErrorMap.put(219002, UNKNOW);
        mErrorMap.put(219003, UNKNOW);
        mErrorMap.put(219004, UNKNOW);

        mErrorMap.put(220001, UNKNOW);

        mErrorMap.put(221001, UNKNOW);

        mErrorMap.put(222001, UNKNOW);

        mErrorMap.put(223001, UNKNOW);

        mErrorMap.put(301001, UNKNOW);
        mErrorMap.put(301002, UNKNOW);

        mErrorMap.put(302001, UNKNOW);

        mErrorMap.put(999999, UNKNOW);
    }

    /**
     * Convert error code to {@link ErrorCode}.
     * Token and login errors also deactivate the account and ask the user to sign in.
     *
     * @param errCode error code.
     * @return Corresponding {@link ErrorCode} or {@link #UNKNOW} if not found.
     */
    public static ErrorCode errorOfCode(int errCode) {
        // indexOfKey is negative for an absent key, so unlisted codes skip the sign-in check. For
        // example, errorOfCode(123) returns UNKNOW with no side effects.
        if (mErrorMap.indexOfKey(errCode) >= 0) {
            // The non-short-circuit | still gives the boolean OR of the three checks. For example,
            // errorOfCode(110004) matches TOKEN_ILLEGAL, so the account is deactivated, a sign-in
            // event is posted, the dialog is shown and TOKEN_ILLEGAL is returned. This runs on
            // every such call, not once.
            if (errCode == TOKEN_ILLEGAL.errorCode | errCode == TOKEN_EMPTY.errorCode |
                    errCode == NEED_LOGIN.errorCode) {
                XApplication.getInstance().deactivateAccount();
                EventBus.getDefault().post(new EventOfShowSignInDialog());
                XApplication.getInstance().showSigninDialog();
            }
            // Map values are always constants, so this never returns null here.
            return mErrorMap.get(errCode);
        }
        // Reached for any code not in the table, including 0 when a parsed body lacks a code.
        return ErrorCode.UNKNOW;
    }
}
