/*
 * Base result holder for responses: m_result starts undefined, reinit marks it OK, setError stores
 * a code with a looked-up message, and haveError tests the sign of the code.
 */
package com.evdevan.comm.service.response;

import com.evdevan.comm.base.ServiceBase;

import java.io.Serializable;

public class Response implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Equals Integer.MIN_VALUE, so a response that is never reinitialised or set reports
     * haveError() as true.
     */
    public static final int RESULT_UNDEFINED = 0x80000000;
    public static final int RESULT_OK = 1;

    /**
     * session dead.
     */
    public static final int RESULT_INVALID_SESSION = -1000;

    public int m_lang = 1;
    /*
	 * The request processing result.
	 */
    public int m_result = RESULT_UNDEFINED;
    /*
     * The human readable result message about what happens with your request.
	 */
    public String m_msg = "";

    //外部用户uid
    public String out_uid = "";
    //是否手机用户
    public boolean isMobileUser = false;

    /**
     * Any negative code counts as an error, RESULT_INVALID_SESSION and RESULT_UNDEFINED included;
     * zero does not.
     */
    public boolean haveError() {
        return m_result < 0;
    }

    public void reinit() {
        m_result = RESULT_OK;
        m_msg = "";
        m_lang = 1;
    }

    /**
     * The message is looked up with the current m_lang, so set the language before calling this.
     */
    public void setError(int errno) {
        m_result = errno;
        m_msg = ServiceBase.getErrMsg(m_result, m_lang);
    }

}
