// Stands in for Snapchat's user data answer: the user's display name and Bitmoji avatar.
package com.snapchat.kit.sdk.login.models

class UserDataResponse(val data: UserData?)

class UserData(val me: MeData?)

class MeData(val displayName: String?, val bitmojiData: UserBitmojiData?)

class UserBitmojiData(val avatar: String?)
