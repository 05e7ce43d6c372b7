package cn.ellator.film.activity;

/**
 * Holds a final reference to the owning OrderAlertActivity and nothing else.
 */
final class ActivityHolder {
    final OrderAlertActivity owner;

    /**
     * 
     * Instantiates a new ActivityHolder.
     * @param owner
     */
    ActivityHolder(OrderAlertActivity owner) {
        this.owner = owner;
    }
}
