package com.app.micaihu.army.contract

interface ArmyListContract {
    fun refresh()
    fun loadMore()
    fun requestList()
    fun reload()
}
