package app.update

/** The contents of version.json as UpdateChecker.parseUpdateInfo reads them. */
data class UpdateInfo(
    val versionCode: Int,
    val versionName: String,
    val apkUrl: String?,
    val downloadPage: String?,
    val changelog: String?,
)
