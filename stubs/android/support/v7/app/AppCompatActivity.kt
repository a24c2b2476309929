// Stand-in for the support library's AppCompatActivity: a plain framework Activity.
package android.support.v7.app

/**
 * No action bar or theme support, unlike the library.
 */
open class AppCompatActivity : android.app.Activity()
