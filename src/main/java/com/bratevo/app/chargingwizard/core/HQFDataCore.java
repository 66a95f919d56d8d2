/*
 * Stores the chosen audio for each type, and the agreement flag, in SharedPreferences through
 * HQFFileManager. Each item gets its own preferences file and keeps its value under key "INFO".
 * Audio is saved as its JSON form and rebuilt with DataVOUtils; the flag is saved as the text
 * "true" or "false".
 */
package com.bratevo.app.chargingwizard.core;

import com.bratevo.app.chargingwizard.core.manager.HQFFileManager;
import com.bratevo.app.chargingwizard.model.SysAudio;
import com.bratevo.app.common.utils.DataVOUtils;

public class HQFDataCore {
    private static volatile HQFDataCore instance;

    /**
     * Lazily created singleton using double-checked locking; the volatile field makes the finished
     * instance visible to other threads.
     */
    public static HQFDataCore sharedCore() {
        if (instance == null) {
            synchronized (HQFDataCore.class) {
                if (instance == null) {
                    instance = new HQFDataCore();
                }
            }
        }
        return instance;
    }

    private HQFDataCore() {

    }


    /**
     * Each audio type gets its own preferences file named "com.bratevo.data.audio." plus the type. For
     * example, type 1 uses "com.bratevo.data.audio.1", and the JSON is stored under key "INFO".
     */
    public boolean saveAudio(int type, SysAudio audio) {
        return HQFFileManager.sharedManager().saveToPre(audio.hqf_jsonValue(), "INFO", "com.bratevo.data.audio." + type);
    }

    /**
     * Removes only the INFO key; the preferences file for that type is left in place.
     */
    public boolean deleteAudio(int type) {
        return HQFFileManager.sharedManager().deleteToPre("INFO", "com.bratevo.data.audio." + type);
    }


    public SysAudio getAudio(int type) {
        String info = HQFFileManager.sharedManager().readFromPre("INFO", "com.bratevo.data.audio." + type);
        if (info == null) {
            return null;
        }
        return DataVOUtils.buildObjc(info, SysAudio.class);
    }

    public boolean saveIsAgreeAgreement(boolean isAgree) {
        return HQFFileManager.sharedManager().saveToPre(String.valueOf(isAgree), "INFO", "com.bratevo.data.agreement");
    }

    public boolean deleteIsAgreeAgreement() {
        return HQFFileManager.sharedManager().deleteToPre("INFO", "com.bratevo.data.agreement");
    }

    public boolean getIsAgreeAgreement() {
        String isAgree = HQFFileManager.sharedManager().readFromPre("INFO", "com.bratevo.data.agreement");
        if (isAgree == null) {
            return false;
        }

        // Boolean.valueOf yields true only for the text "true", in any letter case, so any other
        // stored text reads as false.
        return Boolean.valueOf(isAgree);
    }


}
