/*
 * Drives a registration screen with three text fields: account, password and confirmation. Each
 * field has a clear icon, and the two password fields also have a show/hide toggle. Every edit
 * re-runs setButtonState, so the register button is enabled only while the field lengths fit.
 * Views given this activity as their click listener are switched on by id in widgetClick. A
 * register click goes through only when the agreement checkbox is ticked; register() then sends
 * the three values in the background, shows a loading state and closes the screen when the result
 * code is "0".
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.beans.GeneralResultBean;
import com.norsalia.dispatch.net.GeneralOnSubscribe;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;

/**
 * Fields are filled by RegisterAct_ViewBinding from the act_register layout; they are null before
 * binding and again after unbind.
 */
public class RegisterAct extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.account_et)
    EditText accountEt;
    @BindView(R.id.clear_account_iv)
    ImageView clearAccountIv;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.clear_password_iv)
    ImageView clearPasswordIv;
    @BindView(R.id.show_password_iv)
    ImageView showPasswordIv;
    @BindView(R.id.confirm_password_et)
    EditText confirmPasswordEt;
    @BindView(R.id.clear_confirm_password_iv)
    ImageView clearConfirmPasswordIv;
    @BindView(R.id.show_confirm_password_iv)
    ImageView showConfirmPasswordIv;
    @BindView(R.id.registerTv)
    TextView registerTv;
    @BindView(R.id.register_protocol_tv)
    TextView register_protocol_tv;
    @BindView(R.id.privacy_protocol_tv)
    TextView privacy_protocol_tv;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_register;
    }

    /**
     * Wires all listeners here. The clear and eye icons keep the visibility the layout gives them
     * until their field first changes.
     */
    @Override
    public void initView(View view) {
        titleTv.setText("注册账号");
        backIv.setOnClickListener(this);
        registerTv.setOnClickListener(this);
        register_protocol_tv.setOnClickListener(this);
        privacy_protocol_tv.setOnClickListener(this);
        // Setting empty text fires the account TextWatcher below, which hides this icon and
        // re-runs setButtonState, so no extra state update is needed here.
        clearAccountIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountEt.setText("");
            }
        });
        clearPasswordIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordEt.setText("");
            }
        });
        clearConfirmPasswordIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmPasswordEt.setText("");
            }
        });
        // Chooses by the current transformation: a masked field (PasswordTransformationMethod)
        // switches to plain text with the coloured eye icon, and any other state switches back to
        // masked with the grey icon.
        showPasswordIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransformationMethod tfm = passwordEt.getTransformationMethod();
                if (tfm instanceof PasswordTransformationMethod) {
                    passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showPasswordIv.setImageResource(R.drawable.ic_show_password);
                } else {
                    passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showPasswordIv.setImageResource(R.drawable.ic_show_password_grey);
                }

            }
        });
        // Same toggle for the confirmation field; its mask state is independent of the password
        // field's.
        showConfirmPasswordIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransformationMethod tfm = confirmPasswordEt.getTransformationMethod();
                if (tfm instanceof PasswordTransformationMethod) {
                    confirmPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showConfirmPasswordIv.setImageResource(R.drawable.ic_show_password);
                } else {
                    confirmPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showConfirmPasswordIv.setImageResource(R.drawable.ic_show_password_grey);
                }

            }
        });
        // Only afterTextChanged does work, when the Editable already holds the final text; the
        // other two callbacks are required by TextWatcher and left empty.
        accountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field hides the clear icon with INVISIBLE rather than GONE, so the icon
                // keeps its space and the field does not shift.
                if (s.length() > 0) {
                    clearAccountIv.setVisibility(View.VISIBLE);
                } else {
                    clearAccountIv.setVisibility(View.INVISIBLE);
                }
                setButtonState();
            }
        });
        passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The eye toggle hides together with the clear icon. Hiding does not reset the
                // mask, so a field left unmasked stays unmasked when text is typed again.
                if (s.length() > 0) {
                    clearPasswordIv.setVisibility(View.VISIBLE);
                    showPasswordIv.setVisibility(View.VISIBLE);
                } else {
                    clearPasswordIv.setVisibility(View.INVISIBLE);
                    showPasswordIv.setVisibility(View.INVISIBLE);
                }
                setButtonState();
            }
        });
        confirmPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    clearConfirmPasswordIv.setVisibility(View.VISIBLE);
                    showConfirmPasswordIv.setVisibility(View.VISIBLE);
                } else {
                    clearConfirmPasswordIv.setVisibility(View.INVISIBLE);
                    showConfirmPasswordIv.setVisibility(View.INVISIBLE);
                }
                setButtonState();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Dispatches by view id; ids not listed here do nothing.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.registerTv:
                // The agreement checkbox gates the request. While it is unticked, a toast asks the
                // user to agree first and nothing is sent.
                if(checkbox.isChecked()){
                    register();
                }else {
                    toast("请先同意注册协议和隐私政策");
                }

                break;
            case R.id.register_protocol_tv:
                // The bundle carries a title, an empty share picture, the page url and
                // isShowShare=false to XieyiAct. The privacy case below builds the same shape with
                // its own title and url.
                Bundle wapBundle = new Bundle();
                wapBundle.putString("title", "用户协议");
                wapBundle.putString("sharePic", "");
                wapBundle.putString("url", "https://m.provider.example/riderprotocol?appType=1");
                wapBundle.putBoolean("isShowShare", false);
                startActivity(XieyiAct.class, wapBundle);
                break;
            case R.id.privacy_protocol_tv:
                Bundle wapBundle1 = new Bundle();
                wapBundle1.putString("title", "隐私政策");
                wapBundle1.putString("sharePic", "");
                wapBundle1.putString("url", "https://m.provider.example/riderprivacy?appType=1");
                wapBundle1.putBoolean("isShowShare", false);
                startActivity(XieyiAct.class, wapBundle1);
                break;
        }
    }

    /**
     * Sends the raw field texts, untrimmed, under the keys account, password and pwdAgain to the
     * rider/addRiderAccount command. GeneralOnSubscribe emits the reply as a GeneralResultBean
     * with Object data.
     */
    private void register() { // 注册
        HashMap<String, Object> params = new HashMap<>();
        params.put("account", accountEt.getText().toString());
        params.put("password", passwordEt.getText().toString());
        params.put("pwdAgain", confirmPasswordEt.getText().toString());
        // The request runs on Schedulers.io() and callbacks arrive on the main thread, so they can
        // touch views, toast and finish.
        Observable.create(new GeneralOnSubscribe<>("https://write.provider.example/write_interface/cmd/", "rider",
                "addRiderAccount", params, Object.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean<Object>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Loading shows on subscribe and is hidden only in onError or onComplete,
                        // so onNext relies on the stream terminating to clear it.
                        disposables.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull GeneralResultBean<Object> resultBean) {
                        // Result code "0" is success and closes the screen. Any other code shows
                        // the server's resultdesc and keeps the form filled for another try.
                        // Writing "0".equals(...) also handles a null code without throwing.
                        if ("0".equals(resultBean.getResultcode())) {
                            finish();
                        } else {
                            toast(resultBean.getResultdesc());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        hideLoading();
                        // Only an IOException shows the bad-network toast; any other error just
                        // ends the loading state silently.
                        if (e instanceof IOException) {
                            toast(R.string.bad_network);
                        }
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    // Enable the register button only for an 11-digit account and passwords of at least 6 characters
    private void setButtonState() {
        // Only lengths are counted, not which characters they are. For example, an 11-character
        // account with passwords of 6 and 8 characters enables the button, while a 10-character
        // account or a 5-character confirmation disables it.
        if (accountEt.getText().length() == 11
                && passwordEt.getText().length() >= 6
                && confirmPasswordEt.getText().length() >= 6) {
            registerTv.setEnabled(true);
        } else {
            registerTv.setEnabled(false);
        }
    }
}
