package cn.ellator.film.activity;

/**
 * Shows the menu controller's main panel when run; no other state changes here.
 */
class RefreshRunnable implements Runnable {
    final MainMenuController owner;

    /**
     * 
     * Instantiates a new RefreshRunnable.
     * @param activity
     */
    RefreshRunnable(MainMenuController activity) {
        this.owner = activity;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        owner.showMainPanel();
    }
}
