/*
 * Declares three Retrofit form-encoded POST endpoints. Each call sends the header argument under
 * the name HEADER and every entry of params as a form field. Each returns an unstarted Call that
 * the caller must execute or enqueue. The auth-string call parses its body into a QdResponse of
 * ZfbAuthBean, and the other two parse into BaseRequestModel.
 */
package unnamed

import com.garrilix.common.bean.BaseRequestModel
import com.garrilix.common.bean.walk.ZfbAuthBean
import com.zzxy.httplibrary.QdResponse
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface AlipayService {

    @FormUrlEncoded
    @POST("Users/hqsjjetxjh")
    fun postUserSession(@Header("HEADER") header: String, @FieldMap params: Map<String, String>): Call<QdResponse<BaseRequestModel>>

    @FormUrlEncoded
    @POST("AliPay/authStr")
    fun postAlipayAuthStr(@Header("HEADER") header: String, @FieldMap params: Map<String, String>): Call<QdResponse<ZfbAuthBean>>

    @FormUrlEncoded
    @POST("AliPay/userAuth")
    fun postAlipayUserAuth(@Header("HEADER") header: String, @FieldMap params: Map<String, String>): Call<QdResponse<BaseRequestModel>>
}
