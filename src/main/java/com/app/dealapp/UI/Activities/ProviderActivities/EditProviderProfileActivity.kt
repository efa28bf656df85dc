/*
 * Lets a signed-in account edit its saved profile. The form is filled from the user data saved in
 * shared preferences. ListDialog pickers set the country, city and gender. The user can also
 * choose a new picture and a new password. On save, the code checks the form and then sends one of
 * four edit requests, chosen by whether a picture was picked and whether the password fields are
 * filled. Shared fields tie the steps together: flag tells onItemClick which list is open, models
 * and pos tie the city list to the chosen country, and imagepath, set in onActivityResult, selects
 * the upload variant. A response with code 200 saves the returned user, token and login status and
 * closes the screen.
 */
package com.app.dealapp.UI.Activities.ProviderActivities

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity

import com.app.dealapp.Network.RetroWeb
import com.app.dealapp.Network.ServiceApi
import com.app.dealapp.R
import com.app.dealapp.UI.views.ListDialog
import com.app.dealapp.base.ParentActivity
import com.app.dealapp.listners.OnItemClickListener
import com.app.dealapp.models.CountriesResponse.CityModel
import com.app.dealapp.models.CountriesResponse.CountriesResponse
import com.app.dealapp.models.CountriesResponse.CountryModel
import com.app.dealapp.models.ListModel
import com.app.dealapp.models.UserResponse
import com.app.dealapp.utils.CommonUtil
import com.app.dealapp.utils.CommonUtil.Companion.errorMessage
import com.app.dealapp.utils.CommonUtil.Companion.handleException
import com.app.dealapp.utils.CommonUtil.Companion.makeToast
import com.app.dealapp.utils.FileUtils
import com.app.dealapp.utils.PermissionUtils
import com.app.dealapp.utils.ProgressRequestBody
import com.app.dealapp.utils.ValidationUtils.emptyValidation
import com.bumptech.glide.Glide
import com.google.firebase.iid.FirebaseInstanceId

import de.hdodenhof.circleimageview.CircleImageView

import kotlinx.android.synthetic.main.activity_edit_provider_profile.*

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements UploadCallbacks so each ProgressRequestBody built here can report to this activity
 * during a photo upload. Implements OnItemClickListener so every ListDialog it opens sends the
 * tapped row back to onItemClick.
 */
class EditProviderProfileActivity : ParentActivity(), ProgressRequestBody.UploadCallbacks, OnItemClickListener {


    /**
     * A new dialog replaces this each time a list opens, and onItemClick dismisses whichever one
     * is current.
     */
    lateinit var mListDialog: ListDialog
    /**
     * Set from the countries response. Each CountryModel's data holds the cities used for the city
     * list.
     */
    lateinit var models: ArrayList<CountryModel>

    lateinit var country: CountryModel
    lateinit var countries: ArrayList<ListModel>

    lateinit var cities: ArrayList<ListModel>
    /**
     * Assigned only in onItemClick. The save handler reads city.id, while isValid only checks that
     * etCity has text.
     */
    lateinit var city: CityModel
    /**
     * Index into models of the picked country, starting at 0. If the countries load and the dialog
     * is closed without a pick, the city list shows the cities of models[0].
     */
    var pos = 0
    /**
     * pass1 and pass2 are true while their password field is masked.
     */
    var pass1 = true
    private lateinit var yourSelectedImage: Bitmap

    var pass2 = true
    /**
     * Request code for the permission prompt, kept apart from SELECT_PICTURE so the two results
     * cannot be confused.
     */
    val REQUEST_IMAGES = 400
    private val SELECT_PICTURE = 1
    /**
     * Empty until a picture is picked. The save handler sends the photo only when this is not
     * empty.
     */
    var imagepath = ""
    /**
     * Holds "country", "city" or "gender" to record which list is open. onItemClick treats any
     * other value as the gender list.
     */
    var flag = ""
    var reg = ""
    /**
     * Sent as a form field by all four edit requests.
     */
    var type = ""
    lateinit var gender:ListModel
    lateinit var genders: ArrayList<ListModel>
    /**
     * The saved account type "user" gives "userEdit", and any other type gives "shopEdit". The
     * fields are then filled and the click handlers attached.
     */
    override fun initializeComponents() {
        if (mSharedPrefManager.userData.type=="user")
        {
            this.type="userEdit"
        }else{
            this.type="shopEdit"
        }

        setInitializedDate()
        // Every save sends the push token as the device token, empty until it is made.
        reg = FirebaseInstanceId.getInstance().token ?: ""
        initializeActions()
        etGender.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                flag = "gender"
                // The list is rebuilt on each tap with ids 0, 1 and 2 in row order, so
                // onItemClick's genders[position] finds the row that was tapped.
                genders=ArrayList()
                genders.add(ListModel(0,getString(R.string.male)))
                genders.add(ListModel(1,getString(R.string.female)))
                genders.add(ListModel(2,getString(R.string.unselected)))

                // This activity is passed as the listener, so the chosen row arrives in
                // onItemClick with flag set to "gender".
                mListDialog = ListDialog(
                    mContext,
                    this@EditProviderProfileActivity,
                    genders, getString(R.string.gender)
                )
                mListDialog.show()
            }
        })
    }

    /**
     * Attaches the click handlers for the picture, the country and city pickers, the two password
     * eye icons and the save button.
     */
    private fun initializeActions() {
        ivProfilePic.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                getPickImageWithPermission()
            }
        })
        etCountry.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                flag = "country"
                // Each tap fetches the countries again. The dialog opens only when the response
                // arrives, inside getCountries.
                getCountries(mLanguagePrefManager.appLanguage!!)
            }
        })
        etCity.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // models is unset until the countries have been fetched by the country picker.
                if (!::models.isInitialized) {
                    makeToast(mContext, getString(R.string.choose_your_country_please))
                } else {
                    flag = "city"
                    cities = ArrayList()
                    // The city rows are built in the same order as models[pos].data, so the
                    // position from the dialog indexes that list directly. A null data, id or name
                    // throws.
                    for (City in models.get(pos).data!!) {
                        cities.add(ListModel(City.id!!, City.name!!))
                    }
                    mListDialog = ListDialog(
                        mContext,
                        this@EditProviderProfileActivity,
                        cities, getString(R.string.cities)
                    )
                    mListDialog.show()
                }
            }
        })
        ivShowPassword.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Each tap flips between plain and masked text. pass1 is true while the field is
                // masked, as it is at first.
                if (pass1 == true) {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance())
                    pass1 = false
                    Log.e("sfdsdf", "paaassss1")
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance())
                    pass1 = true
                    Log.e("sfdsdf", "paaassss2")
                }
            }
        })
        ivShowConfirmPassword.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (pass2 == true) {
                    etConfirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance())
                    pass2 = false
                } else {
                    etConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance())
                    pass2 = true
                }
            }
        })
        // isValid runs first. The code then branches on imagepath and on the two password fields:
        // if both are filled and equal, the password is sent; if both are empty, the request
        // without password is used; if only one is filled, or the two differ, both fields are
        // marked.
        btnSave.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isValid()) {
                    if (imagepath!="") {
                        if (!emptyEditText(etPassword) && !emptyEditText(etConfirmPassword)) {
                            // Example: password "abc" and confirm "abd" make matchPasswords return
                            // true, so the error branch runs. With "abc" and "abc" it returns
                            // false and the request is sent.
                            if (!matchPasswords(etPassword, etConfirmPassword)) {
                                // city.id and gender.id are read here, so a country, city and
                                // gender must have been picked in this session. setInitializedDate
                                // does not fill them in.
                                editProfileWithImagewithpassword(
                                    mLanguagePrefManager.appLanguage!!,
                                    "Bearer " + mSharedPrefManager.token,
                                    etFName.text.toString(),
                                    etMail.text.toString(),
                                    etPhone.text.toString(),
                                    etPassword.text.toString(),
                                    etConfirmPassword.text.toString(),
                                    city.id!!,
                                    "android",
                                    reg,
                                    imagepath
                                    ,gender.id!!
                                )
                            }
                            else {
                                emptyValidation(etConfirmPassword, getString(R.string.password_not_matches))
                                emptyValidation(etPassword, getString(R.string.password_not_matches))

                            }
                        }
                        else if (emptyEditText(etPassword) && emptyEditText(etConfirmPassword)) {
                            editProfileWithImagewithoutpassword(
                                mLanguagePrefManager.appLanguage!!,
                                "Bearer " + mSharedPrefManager.token,
                                etFName.text.toString(),
                                etMail.text.toString(),
                                etPhone.text.toString(),
                                city.id!!,
                                "android"
                                , reg, imagepath
                                ,gender.id!!
                            )
                        }
                        else{

                            emptyValidation(etConfirmPassword, getString(R.string.password_not_matches))
                            emptyValidation(etPassword, getString(R.string.password_not_matches))
                        }
                    }

                    else {
                        // Same password rules as the picture branch, but the requests carry no
                        // photo part.
                        if (!emptyEditText(etPassword) && !emptyEditText(etConfirmPassword)) {
                            if (!matchPasswords(etPassword, etConfirmPassword)) {
                                editProfileWithOutImagewithpassword(
                                    mLanguagePrefManager.appLanguage!!,
                                    "Bearer " + mSharedPrefManager.token,
                                    etFName.text.toString(),
                                    etMail.text.toString(),
                                    etPhone.text.toString(),
                                    etPassword.text.toString(),
                                    etConfirmPassword.text.toString(),
                                    city.id!!,
                                    "android"
                                    , reg,gender.id!!
                                )
                            } else {
                                emptyValidation(etConfirmPassword, getString(R.string.password_not_matches))
                                emptyValidation(etPassword, getString(R.string.password_not_matches))

                            }
                        }
                        else if (emptyEditText(etPassword) && emptyEditText(etConfirmPassword)) {
                            editProfileWithOutImagewithoutpassword(
                                mLanguagePrefManager.appLanguage!!,
                                "Bearer " + mSharedPrefManager.token,
                                etFName.text.toString(),
                                etMail.text.toString(),
                                etPhone.text.toString(),
                                city.id!!,
                                "android"
                                , reg,gender.id!!
                            )
                        }
                        else{

                            emptyValidation(etConfirmPassword, getString(R.string.password_not_matches))
                            emptyValidation(etPassword, getString(R.string.password_not_matches))
                        }
                    }

                }

            }
        })
    }

/**
 * Fills the form from the saved user data. etLName shows last_name for a "user" account and
 * service_provider for any other type. None of the edit requests sends etLName.
 */
private fun setInitializedDate() {
    Glide.with(mContext).load(mSharedPrefManager.userData.photo).into(ivProfilePic)
    etFName.setText(mSharedPrefManager.userData.first_name)
    etMail.setText(mSharedPrefManager.userData.email)
    if (mSharedPrefManager.userData.type=="user") {
        etLName.setText(mSharedPrefManager.userData.last_name)
    }
    else{
        etLName.setText(mSharedPrefManager.userData.service_provider)
    }
    etPhone.setText(mSharedPrefManager.userData.phone)
}

/**
 * position is the tapped row of the current dialog. Each list was built in the same order as its
 * source (models, models[pos].data or genders), so the same index picks the model.
 */
override fun onItemClick(view: View, position: Int) {
    mListDialog.dismiss()
    if (flag == "country") {
        country = models.get(position)
        // pos is saved so later city taps list this country's cities.
        pos = position
        etCountry.setText(country.name)
    } else if (flag == "city") {
        // Uses the pos from the last country pick, which matches the list that the city dialog
        // showed.
        city = models.get(pos).data!!.get(position)
        etCity.setText(city.name)
    } else {
        gender = genders.get(position)
        etGender.setText(gender.name)

    }
}

/**
 * Checks mail, first name, phone, country, city and gender in that order. It stops at the first
 * empty field and marks it with fill_empty. Password fields are checked later, in the save
 * handler.
 */
fun isValid(): Boolean {
    if (emptyEditText(etMail)) {
        emptyValidation(etMail, getString(R.string.fill_empty))
        return false
    }
    if (emptyEditText(etFName)) {
        emptyValidation(etFName, getString(R.string.fill_empty))
        return false
    }

    if (emptyEditText(etPhone)) {
        emptyValidation(etPhone, getString(R.string.fill_empty))
        return false
    }

    if (emptyEditText(etCountry)) {
        emptyValidation(etCountry, getString(R.string.fill_empty))
        return false
    }
    if (emptyEditText(etCity)) {
        emptyValidation(etCity, getString(R.string.fill_empty))
        return false
    }
    if (emptyEditText(etGender)) {
        emptyValidation(etGender, getString(R.string.fill_empty))
        return false
    }


    return true

}


/**
 * Asks for one item of any image type through a chooser. The result returns to onActivityResult
 * under SELECT_PICTURE.
 */
internal fun pickMultiImages() {
    val i = Intent()
    i.type = "image/*"
    i.action = Intent.ACTION_GET_CONTENT
    startActivityForResult(Intent.createChooser(i, resources.getString(R.string.choose_pic)), SELECT_PICTURE)
}

/**
 * Opens the picker directly when permission is already held or when canMakeSmores(LOLLIPOP_MR1) is false.
 * Otherwise it requests IMAGE_PERMISSIONS with code REQUEST_IMAGES (400), which is distinct from
 * SELECT_PICTURE (1).
 */
fun getPickImageWithPermission() {
    // When canMakeSmores returns false, the picker opens with no permission check. When permission
    // is requested instead, the picker does not open in this method.
    if (PermissionUtils.canMakeSmores(Build.VERSION_CODES.LOLLIPOP_MR1)) {
        if (!PermissionUtils.hasPermissions(mContext, *PermissionUtils.IMAGE_PERMISSIONS)) {
            CommonUtil.PrintLogE("Permission not granted")
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(
                    PermissionUtils.IMAGE_PERMISSIONS, REQUEST_IMAGES
                )
            }
        } else {
            pickMultiImages()
            CommonUtil.PrintLogE("Permission is granted before")
        }
    } else {
        CommonUtil.PrintLogE("SDK minimum than 23")
        pickMultiImages()
    }
}

/**
 * Only SELECT_PICTURE is handled. A cancelled pick leaves imagepath and the preview as they were.
 */
override fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    imageReturnedIntent: Intent?
) {
    super.onActivityResult(requestCode, resultCode, imageReturnedIntent)

    when (requestCode) {

        SELECT_PICTURE ->

            if (resultCode == Activity.RESULT_OK) {
                // With RESULT_OK, the code assumes the returned intent and its data Uri are
                // present, and throws if they are not.
                val selectedImageUri = imageReturnedIntent!!.data

                var inputStream: InputStream? = null
                try {
                    inputStream = contentResolver.openInputStream(selectedImageUri!!)
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
                // The decoded bitmap is used only for the preview. The upload reads the file at
                // imagepath. A picture that cannot be read changes neither.
                yourSelectedImage = inputStream?.use { BitmapFactory.decodeStream(it) } ?: return

                // Get the path from the Uri
                  val  path = FileUtils.getPath(this, selectedImageUri!!)

                imagepath = path

                // Set the image in ImageView
                ivProfilePic.setImageDrawable(
                    BitmapDrawable(
                        resources,
                        yourSelectedImage
                    )
                )
            }


    }
}

/**
 * The upload callbacks do nothing. The progress dialog shown before each request is hidden in the
 * Retrofit callbacks instead.
 */
override fun onProgressUpdate(percentage: Int) {

}

override fun onError() {}

override fun onFinish() {
}

    /**
     * A null field gives the text "null", which is not "", so a null EditText counts as filled.
     */
    private fun emptyEditText(et: EditText?): Boolean {
        return et?.text.toString() == ""
    }

    // Returns true when the two passwords differ
    private fun matchPasswords(pass: EditText?, conf: EditText?): Boolean {
        return pass?.text.toString() != conf?.text.toString()
    }

/**
 * Shows the progress dialog and fetches countries in the given language. On success it stores
 * models, builds the ListModel rows in the same order and opens the dialog. An unsuccessful
 * response hides the progress dialog and shows nothing else.
 */
fun getCountries(lang: String) {
    showProgressDialog(getString(R.string.please_wait))
    val call: Call<CountriesResponse> = RetroWeb.client.create(ServiceApi::class.java)
        .countries(lang)
    call.enqueue(object : Callback<CountriesResponse> {
        override fun onResponse(
            call: Call<CountriesResponse>,
            response: Response<CountriesResponse>
        ) {
            hideProgressDialog()
            if (response.isSuccessful) {
                // A null body or data throws here. A country with a null id or name throws in the
                // loop below.
                models = response.body()!!.data!!
                countries = ArrayList()
                for (Country in models) {
                    countries.add(ListModel(Country.id!!, Country.name!!))
                }

                mListDialog = ListDialog(
                    mContext,
                    this@EditProviderProfileActivity,
                    countries, getString(R.string.countries)
                )
                mListDialog.show()
            }
        }

        override fun onFailure(call: Call<CountriesResponse>, t: Throwable) {
            handleException(mContext, t)
            hideProgressDialog()
        }
    })
}


/**
 * The four edit methods differ only in the ServiceApi call and in whether password fields and the
 * photo part are sent. The response handling is the same in all four.
 */
fun editProfileWithImagewithpassword(
    lang: String,
    auth: String,
    fName: String,
    mail: String,
    phone: String,
    password: String,
    confirmPassword: String,
    cityId: Int,
    deviceType: String,
    deviceToken: String,
    imagePath: String,
    gender: Int
) {
    showProgressDialog(getString(R.string.please_wait))
    val file = File(imagePath)
    // Wraps the file so the upload reports to this activity's UploadCallbacks. The part is sent
    // under the field name "photo" with the file's own name.
    val fileBody = ProgressRequestBody(file, this)

    val body: MultipartBody.Part = MultipartBody.Part.createFormData("photo", file.getName(), fileBody)

    val call: Call<UserResponse> =
        RetroWeb.client.create(ServiceApi::class.java)
            .editShopWithImagewith(
                lang, auth, type, fName,
                mail, phone, password, confirmPassword, cityId, deviceToken,
                deviceType, body, gender
            )
    call.enqueue(object : Callback<UserResponse>{
        override fun onResponse(call: Call<UserResponse>, response: Response<UserResponse>) {
            hideProgressDialog()
            // Only code 200 stores the result. Any other code, including other 2xx codes, shows
            // the message of its errorBody, or connection_error where there is none.
            if (response.code() == 200) {
                if (response.isSuccessful) {
                    // The returned user and token replace the saved ones before finish(), so
                    // screens that read the shared preferences later see the edited profile.
                    mSharedPrefManager.loginStatus = true
                    mSharedPrefManager.userData = response.body()!!.user!!
                    mSharedPrefManager.token = response.body()!!.token!!
                    finish()
                    makeToast(mContext, getString(R.string.sucess))
                }
            } else{
                try {
                    makeToast(
                        mContext, errorMessage(mContext, response.errorBody())
                    )
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        // Runs when no HTTP response arrives. handleException reports the error, and the progress
        // dialog is hidden.
        override fun onFailure(call: Call<UserResponse>, t: Throwable) {
            handleException(mContext, t)
            hideProgressDialog()
            Log.e("ERRORR", t.message)
        }
    })
}

/**
 * Same as the method above, but no password fields go into the request.
 */
fun editProfileWithImagewithoutpassword(
    lang: String,
    auth: String,
    fName: String,
    mail: String,
    phone: String,
    cityId: Int,
    deviceType: String,
    deviceToken: String,
    imagePath: String,
    gender: Int
) {
    showProgressDialog(getString(R.string.please_wait))
    val file = File(imagePath)
    val fileBody = ProgressRequestBody(file, this)

    val body: MultipartBody.Part = MultipartBody.Part.createFormData("photo", file.getName(), fileBody)

    val call: Call<UserResponse> =
        RetroWeb.client.create(ServiceApi::class.java)
            .editShopWithImagewithoutPassword(
                lang, auth, type, fName,
                mail, phone,  cityId, deviceToken,
                deviceType, body, gender
            )
    call.enqueue(object : Callback<UserResponse>{
        override fun onResponse(call: Call<UserResponse>, response: Response<UserResponse>) {
            hideProgressDialog()
            if (response.code() == 200) {
                if (response.isSuccessful) {
                    mSharedPrefManager.loginStatus = true
                    mSharedPrefManager.userData = response.body()!!.user!!
                    mSharedPrefManager.token = response.body()!!.token!!
                    finish()
                    makeToast(mContext, getString(R.string.sucess))
                }
            } else{
                try {
                    makeToast(
                        mContext, errorMessage(mContext, response.errorBody())
                    )
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        override fun onFailure(call: Call<UserResponse>, t: Throwable) {
            handleException(mContext, t)
            hideProgressDialog()
            Log.e("ERRORR", t.message)
        }
    })
}

/**
 * Sends the new password without a photo part. The request is a plain call, so no upload callbacks
 * fire.
 */
fun editProfileWithOutImagewithpassword(
    lang: String,
    auth: String,
    fName: String,
    mail: String,
    phone: String,
    password: String,
    confirmPassword: String,
    cityId: Int,
    deviceType: String,
    deviceToken: String
    ,gender: Int
) {
    showProgressDialog(getString(R.string.please_wait))
    val call: Call<UserResponse> =
        RetroWeb.client.create(ServiceApi::class.java)
            .editShopWithoutImagewithPassword(
                lang, auth,type, fName,
                mail, phone, password, confirmPassword, cityId, deviceToken, deviceType,gender
            )
    call.enqueue(object : Callback<UserResponse> {
        override fun onResponse(call: Call<UserResponse>, response: Response<UserResponse>) {
            hideProgressDialog()
            if (response.code() == 200) {
                if (response.isSuccessful) {
                    mSharedPrefManager.loginStatus = true
                    mSharedPrefManager.userData = response.body()!!.user!!
                    mSharedPrefManager.token = response.body()!!.token!!
                    finish()
                    makeToast(mContext, getString(R.string.sucess))
                }
            } else{
                try {
                    makeToast(
                        mContext, errorMessage(mContext, response.errorBody())
                    )
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        override fun onFailure(call: Call<UserResponse>, t: Throwable) {
            handleException(mContext, t)
            hideProgressDialog()
            Log.e("ERRORR", t.message)
        }
    })
}

/**
 * Sends only the profile fields, city, device data and gender, with no photo or password.
 */
fun editProfileWithOutImagewithoutpassword(
    lang: String,
    auth: String,
    fName: String,
    mail: String,
    phone: String,
    cityId: Int,
    deviceType: String,
    deviceToken: String,
    gender: Int

) {
    showProgressDialog(getString(R.string.please_wait))
    val call: Call<UserResponse> =
        RetroWeb.client.create(ServiceApi::class.java)
            .editShopWithoutImagewithoutPassword(
                lang, auth, type,fName,
                mail, phone, cityId, deviceToken, deviceType,gender
            )
    call.enqueue(object : Callback<UserResponse> {
        override fun onResponse(call: Call<UserResponse>, response: Response<UserResponse>) {
            hideProgressDialog()
            if (response.code() == 200) {
                if (response.isSuccessful) {
                    mSharedPrefManager.loginStatus = true
                    mSharedPrefManager.userData = response.body()!!.user!!
                    mSharedPrefManager.token = response.body()!!.token!!
                    finish()
                    makeToast(mContext, getString(R.string.sucess))
                }
            } else{
                try {
                    makeToast(
                        mContext, errorMessage(mContext, response.errorBody())
                    )
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        override fun onFailure(call: Call<UserResponse>, t: Throwable) {
            handleException(mContext, t)
            hideProgressDialog()
            Log.e("ERRORR", t.message)
        }
    })
}


/**
 * The layout whose views the synthetic imports reach, such as etFName and btnSave.
 */
override fun getLayoutResource(): Int {
    return R.layout.activity_edit_provider_profile
}

/**
 * Fixed answers to the ParentActivity hooks for this screen.
 */
override fun hideInputType(): Boolean {
    return true
}

override fun isEnableBack(): Boolean {
    return true
}

override fun isEnableToolbar(): Boolean {
    return true
}

override fun isFullScreen(): Boolean {
    return false
}

override fun isRecycle(): Boolean {
    return false
}

    companion object {
        /**
         * Starts the screen with no extras. All starting data comes from the shared preferences.
         */
        fun startActivity(appCompatActivity: AppCompatActivity) {
            val mIntent = Intent(appCompatActivity, EditProviderProfileActivity::class.java)
            appCompatActivity.startActivity(mIntent)

        }


    }


}
