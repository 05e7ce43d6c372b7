/*
 * onResult gets compute's value only on success; onFinished follows every run unless the task is
 * cancelled.
 */
package cn.ellator.film.task;

public interface TaskCallback {
	void onResult(Object data);

	void onFinished();
}
