/*
 * Callback contract offering two argument-free hooks: a primary and a secondary action.
 */
package au.com.eldeza.android

interface ActionListener {
         fun onPrimaryAction()
         fun onSecondaryAction()
}
