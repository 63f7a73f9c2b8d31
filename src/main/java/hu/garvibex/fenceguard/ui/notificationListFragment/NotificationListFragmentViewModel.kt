package hu.garvibex.fenceguard.ui.notificationListFragment

import hu.garvibex.fenceguard.ui.notificationList.NotificationListViewModel

/**
 * Each NotificationListFragment page uses the view model of NotificationListActivity.
 */
typealias NotificationListFragmentViewModel = NotificationListViewModel
