/*
 * Loads users ten per page from UserRepository into users, appending each later page, and tracks
 * each user's foce follow flag. nextPage raises pageIndex before loading and a failed load lowers
 * it back. refresh restarts at page 1 and replaces the list.
 */
package au.com.eldeza.android

import androidx.lifecycle.MutableLiveData
import au.com.eldeza.android.entity.User

class UserListViewModel : LoadingStateViewModel() {
    private val userRepository = UserRepository()

    val users = MutableLiveData<List<User>>()
    /**
     * Passed unchanged as the third fetchUsers argument and set by setPage.
     */
    private var page = 0
    private var pageIndex = 1

    fun setPage(value: Int) {
        page = value
    }

    fun refresh() {
        pageIndex = 1
        loadUsers()
    }

    fun nextPage() {
        pageIndex++
        loadUsers()
    }

    private fun loadUsers() {
        addDisposable(userRepository.fetchUsers(pageIndex, 10, page, object : RequestCallback<List<User>, Throwable> {
            override fun onSuccess(result: List<User>?) {
                // Page 1 or an empty value starts a new list; later pages are appended to the
                // current list in place, and that same instance is posted.
                val list: MutableList<User> = if (users.value == null || pageIndex <= 1) arrayListOf() else users.value!! as MutableList<User>
                result?.let {list.addAll(it)  }
                users.postValue(list)
            }

            override fun onError(error: Throwable) {
                if (pageIndex > 1) pageIndex--
                this@UserListViewModel.error.postValue(error)
                showError(error)
            }
        }))
    }

    fun toggleFollow(user: User) {
        val targetUserId = user.user_id!!
        // Sends 1 to follow when foce is 0 and 0 otherwise, and foce flips only after success.
        val isFavorite = if (user.foce == 0) 1 else 0
        addDisposable(userRepository.attend(targetUserId, isFavorite, object : RequestCallback<Any, Throwable> {
            override fun onSuccess(result: Any?) {
                if (user.foce == 0) {
                    user.foce = 1
                } else {
                    user.foce = 0
                }
            }

            override fun onError(error: Throwable) {
                this@UserListViewModel.error.postValue(error)
            }
        }))
    }

    /**
     * markFocused and markUnfocused edit the listed User objects in place and post nothing to
     * users.
     */
    fun markFocused(targetUserId: String) {
        val users = users.value
        users?.forEach {
            if (it.user_id == targetUserId) {
                it.foce = 1
            }
        }
    }

    fun markUnfocused(targetUserId: String) {
        val users = users.value
        users?.forEach {
            if (it.user_id == targetUserId) {
                it.foce = 0
            }
        }
    }
}
