/*
 * Cases passed to the order confirmation screen's showDialogFor.
 */
package cn.ellator.film.activity;

enum OrderEndReason {
    BACK, TIMEOUT, WARNING, UNCOMPLETE
}
