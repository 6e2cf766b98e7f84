/*
 * Subclasses Firebase's instance-ID service without adding anything, keeping its inherited
 * behaviour.
 */
package au.com.eldeza.android.firebase

import com.google.firebase.iid.FirebaseInstanceIdService

class MyFirebaseInstanceIdService : FirebaseInstanceIdService()
