package server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

public class FcServerTest {

    private FcServer server;
    /** The session cookie of the last login, sent with every call. */
    private String cookie;

    @Before
    public void setUp() throws IOException {
        server = FcServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginSetsTheSessionThatProtectedPathsNeed() throws IOException {
        server.addUser("13800000001", "secret", "A", false);
        assertEquals(10004, call("/fc_app/auth_login/checklogin").get("status").getAsInt());
        assertEquals(1, call("/fc_app/user/login_by_pwd", "account", "13800000001", "password", Aes.encrypt("wrong")).get("status").getAsInt());
        assertEquals(10004, call("/fc_app/auth_login/checklogin").get("status").getAsInt());

        JsonObject login = call("/fc_app/user/login_by_pwd", "account", "13800000001", "password", Aes.encrypt("secret"));
        assertEquals(0, login.get("status").getAsInt());
        assertEquals(0, call("/fc_app/auth_login/checklogin").get("status").getAsInt());

        // Expired: 10004; the app signs in again with the stored user_name and user_pwd.
        server.expireSessions();
        assertEquals(10004, call("/fc_app/auth_login/checklogin").get("status").getAsInt());
        JsonObject user = login.getAsJsonObject("data");
        assertEquals("13800000001", Aes.decrypt(user.get("user_mobile").getAsString()));
        assertEquals(0, call("/fc_app/user/login_by_pwd", "account", user.get("user_name").getAsString(), "password", user.get("user_pwd").getAsString()).get("status").getAsInt());
        assertEquals(0, call("/fc_app/auth_login/checklogin").get("status").getAsInt());

        server.db.users.get(user.get("user_name").getAsString()).status = 1;
        assertEquals(10006, call("/fc_app/auth_login/checklogin").get("status").getAsInt());
    }

    @Test
    public void registerNeedsTheIssuedCodeOnce() throws IOException {
        String mobile = Aes.encrypt("13900000002");
        assertEquals(0, call("/fc_app/common/get_verify_code", "mobile", mobile).get("status").getAsInt());
        String code = FcServer.lastCode("13900000002");
        String wrong = code.equals("000000") ? "000001" : "000000";
        assertNotEquals(0, call("/fc_app/user/register_by_phone", "mobile", mobile, "code", wrong, "password", Aes.encrypt("pw")).get("status").getAsInt());
        assertEquals(0, call("/fc_app/user/register_by_phone", "mobile", mobile, "code", code, "password", Aes.encrypt("pw")).get("status").getAsInt());
        assertEquals(0, call("/fc_app/auth_login/checklogin").get("status").getAsInt());
        assertNotEquals(0, call("/fc_app/user/forget_pwd", "mobile", mobile, "code", code, "new_pwd", Aes.encrypt("pw2")).get("status").getAsInt());
    }

    @Test
    public void cosUploadIsStoredAndServedBack() throws Exception {
        File file = File.createTempFile("head", ".jpg");
        file.deleteOnExit();
        byte[] bytes = "image bytes".getBytes("UTF-8");
        Files.write(file.toPath(), bytes);
        CosXmlSimpleService cos = new CosXmlSimpleService(null, null, new BasicLifecycleCredentialProvider() {
            @Override
            protected QCloudLifecycleCredentials fetchNewCredentials() {
                try {
                    JsonObject d = call("/fc_app/common/get_qcloud_config").getAsJsonObject("data");
                    return new SessionQCloudCredentials(Aes.decrypt(d.get("tmpSecretId").getAsString()),
                            Aes.decrypt(d.get("tmpSecretKey").getAsString()), Aes.decrypt(d.get("sessionToken").getAsString()),
                            d.get("startTime").getAsLong(), d.get("expiredTime").getAsLong());
                } catch (IOException e) {
                    return null;
                }
            }
        });
        COSXMLUploadTask task = new TransferManager(cos, new TransferConfig.Builder().build()).upload("b", "image/head/a.jpg", file.getPath(), null);
        final CompletableFuture<String> url = new CompletableFuture<>();
        task.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                url.complete(((COSXMLUploadTask.COSXMLUploadTaskResult) result).accessUrl);
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException ce, CosXmlServiceException se) {
                url.completeExceptionally(ce != null ? ce : se);
            }
        });
        assertNotNull(url.get(10, TimeUnit.SECONDS));
        assertArrayEquals(bytes, readAll(new URL(url.get()).openStream()));
    }

    private JsonObject call(String path, String... params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        String set = c.getHeaderField("Set-Cookie");
        if (set != null) {
            cookie = set.split(";")[0];
        }
        return JsonParser.parseString(new String(readAll(c.getInputStream()), "UTF-8")).getAsJsonObject();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
