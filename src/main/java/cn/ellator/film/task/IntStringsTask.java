/*
 * Changes a password by calling modifyPassword. The fixed values 1, "" and "" go ahead of the user
 * id and the old and new passwords. The constructor cannot change those fixed values.
 */
package cn.ellator.film.task;

import java.io.IOException;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class IntStringsTask extends BaseTask {
    private int userId;
    private String oldPwd;
    private String newPwd;

    public IntStringsTask(int userId, String oldPwd, String newPwd, TaskCallback callback) {
        super(callback);
        this.userId = userId;
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
    }

    @Override
    protected Object compute() throws IOException, JSONException {
        return NetworkDataManager.getInstance().modifyPassword(1, "", "", this.userId, this.oldPwd, this.newPwd);
    }
}
