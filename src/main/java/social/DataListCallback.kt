package social

internal interface DataListCallback {

    /**
     * result may be null, so handle it apart from an empty list.
     */
    fun onResult(result: List<UserInfoItem>?)
}
