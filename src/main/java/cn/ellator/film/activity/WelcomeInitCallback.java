/*
 * Handles the startup bind response for the welcome activity and keeps it in activity.configData.
 * Code "0" marks the session logged in and saves the profile fields and session values; code
 * "-5001" saves the sync time, the session values and the third-party user id with user id -1,
 * then toasts the server message; any other code only toasts the message. Every branch then calls
 * checkVersion, so the version check runs whatever the response. onFinished toasts a network error
 * when configData is still null.
 */
package cn.ellator.film.activity;

import android.widget.Toast;

import cn.ellator.film.AppSession;
import cn.ellator.film.data.BindPhoneResponse;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.task.TaskCallback;
import cn.ellator.film.util.AppStorage;

class WelcomeInitCallback implements TaskCallback {
    
    final MovieWelcomeActivity activity;
    
    WelcomeInitCallback(MovieWelcomeActivity activity) {
    
        this.activity = activity;
    }
    
    @Override
    public void onResult(Object taskData) {
    
        activity.configData = (BindPhoneResponse) taskData;
        
        if ("0".equals(activity.configData.head.code)) {
        
            AppSession.getInstance().setLoggedIn(true);
            
            AppStorage
                    .setNickName(activity, activity.configData.nickName);
            
            AppStorage.setSyncTime(activity,
                    activity.configData.syncTime);
            
            AppStorage.setEmail(activity, activity.configData.email);
            
            AppStorage.setPhoneNum(activity,
                    activity.configData.mobile);
            
            AppStorage
                    .setSex(activity, activity.configData.sex);
            
            AppSession.getInstance().setSessionConfig(activity.configData.sessionConfig);
            AppSession.getInstance().setSessionExtra(activity.configData.sessionExtra);
            
            activity.checkVersion();
        }
        else if (activity.configData.head.code.equals("-5001")) {
        
            AppStorage.setSyncTime(activity,
                    activity.configData.syncTime);
            
            // In this branch -1 is stored as the user id, next to the third-party id taken from
            // the response.
            AppStorage.setUserId(activity, -1);
            AppStorage.setThirdUserId(activity, activity.configData.thirdUid);
            
            AppSession.getInstance().setSessionConfig(activity.configData.sessionConfig);
            AppSession.getInstance().setSessionExtra(activity.configData.sessionExtra);
            
            activity.checkVersion();
            Toast.makeText(activity, activity.configData.head.message,
                    Toast.LENGTH_SHORT).show();
        }
        else {
        
            Toast.makeText(activity, activity.configData.head.message,
                    Toast.LENGTH_SHORT).show();
            activity.checkVersion();
        }
    }
    
    @Override
    public void onFinished() {
    
        // configData is still null here only if onResult never stored a response.
        if (activity.configData == null) {
        
            Toast.makeText(activity,
                    StringIds.getNetworkAbortString(),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
