package cn.ellator.film.task;

import java.io.IOException;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class IntStringsTask extends BaseTask {
    private int firstArg;
    private String secondArg;
    private String thirdArg;

    public IntStringsTask(int firstArg, String secondArg, String thirdArg, TaskCallback callback) {
        super(callback);
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    protected Object compute() throws IOException, JSONException {
        // The leading 1 and the two empty strings are fixed; the caller's int and two strings fill
        // the last three positions in order.
        return NetworkDataManager.getInstance().modifyPassword(1, "", "", this.firstArg, this.secondArg, this.thirdArg);
    }
}
