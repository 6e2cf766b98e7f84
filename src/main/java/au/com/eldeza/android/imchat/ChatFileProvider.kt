package au.com.eldeza.android.imchat

import androidx.core.content.FileProvider

/**
 * IM 发送图片使用
 */
class ChatFileProvider : FileProvider()
