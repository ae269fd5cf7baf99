package yong.desk.weather;

/**
 * Callbacks of a pull-to-refresh: onRefresh runs off the UI thread, onRefreshFinished on it after.
 */
public interface RefreshListener {

	void onRefresh();

	void onRefreshFinished();
}
