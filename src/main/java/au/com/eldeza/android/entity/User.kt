/*
 * Mutable user profile that data binding can observe. Only foce notifies observers when it is set,
 * so later changes to other fields won't refresh bound views.
 */
package au.com.eldeza.android.entity

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

class User : BaseObservable() {

    companion object {
        const val SEX_MALE = 1      //male
        const val SEX_FEMALE = 2    //female
        const val SEX_UNKNOW = 0    //none
    }

    var avatar: String? = null;
    var user_id: String? = null;
    var nickname: String? = null;
    var user_sex: Int = 0;
    var each: Int = 0;

    /**
     * The setter stores the value first and then fires change id 14, so bound views reread the new
     * foce.
     */
    @get:Bindable
    var foce: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(14)
        }

    var intro: String? = null
    var intor_txt: String? = null
    var grade: Int = 0
    var grade_name: String? = null
}
