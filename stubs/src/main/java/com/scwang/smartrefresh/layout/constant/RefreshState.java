// Stand-in for SmartRefreshLayout 1.x's RefreshState: the states this stand-in passes through.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, Refreshing, Loading
}
