package com.garrilix.common.bean.walk;

/**
 * Posted after a header reward's gold came: the home feed's task list is to be loaded again.
 */
public class GetTaskListEvent {
}
