/*
 * A closed set of form kinds, where two carry a userEntry string and three are singletons.
 */
package au.com.eldeza.android

sealed class FormKind {

    data class HtmlForm(val userEntry: String) : FormKind()
    data class NativeForm(val userEntry: String) : FormKind()
    object DefaultForm : FormKind()
    object PlainForm : FormKind()
    object OtherForm : FormKind()
}
