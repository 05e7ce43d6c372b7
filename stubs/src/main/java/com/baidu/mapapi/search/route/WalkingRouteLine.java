/*
 * Stand-in for the Baidu map SDK's WalkingRouteLine (the SDK is served by no registry here):
 * the element of WalkingRouteResult.getRouteLines that CinemaMapActivity hands to its route
 * overlay. The stand-in route runs straight from its start to its terminal.
 */
package com.baidu.mapapi.search.route;

public class WalkingRouteLine {
    private final PlanNode starting;
    private final PlanNode terminal;

    WalkingRouteLine(PlanNode starting, PlanNode terminal) {
        this.starting = starting;
        this.terminal = terminal;
    }

    public PlanNode getStarting() {
        return starting;
    }

    public PlanNode getTerminal() {
        return terminal;
    }
}
