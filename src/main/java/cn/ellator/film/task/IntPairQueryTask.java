/*
 * Requests one page of activities through queryActivities, giving page size, page index and area
 * number in constructor order; a JSONException leaves only onFinished.
 */
package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class IntPairQueryTask extends BaseTask {
	private int numPerPage;
	private int pageIdx;
	private String areaNo;

	public IntPairQueryTask(int numPerPage, int pageIdx, String areaNo, TaskCallback callback) {
		super(callback);
		this.numPerPage = numPerPage;
		this.pageIdx = pageIdx;
		this.areaNo = areaNo;
	}

	@Override
	protected Object compute() throws JSONException {
		return NetworkDataManager.getInstance().queryActivities(this.numPerPage, this.pageIdx, this.areaNo);
	}
}
