/*
 * Lets the user type a custom volume formula in terms of L and D and checks it by putting sample
 * numbers in for the letters and evaluating it with mXparser. A formula that evaluates is returned
 * as the "value" extra of a RESULT_OK result. The same substitution and NaN check also run on
 * every edit, colouring a live preview red while the formula does not evaluate.
 */
package com.bririvan.fcassistant.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;

import org.mariuszgromada.math.mxparser.Expression;

public class AddMathExpressionActivity extends BaseTitleActivity {
    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.tv_v_expression)
    TextView tv_v_expression;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_math_expression;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("自定义计算公式");
        tv_hint.setText("1、请在上面的输入框输入自定义的材积计算公式\n" +
                "2、使用英文大写字母L代表长度，使用大写字母D代表直径\n" +
                "3、L长度的单位是米，D直径的单位是厘米\n" +
                "4、公式所有内容都使用英文输入法输入\n" +
                "5、运算符加:+，减:-，乘:*，除:/，平方:^2，立方：^3，n次方：^n，平方根：sqrt()\n" +
                "6、例如：sqrt((1+2*D)/2*5+(2*L)^2)\n" +
                "7、如您不会输入您的公式请联系客服\n" +
                "8、公式中不要出现空格和换行");
        addTextButtonRight("完成", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed text is used only for the empty check and for evaluation, so an
                // entry of nothing but spaces counts as empty.
                String exp=et_input.getText().toString().trim();
                if(TextUtils.isEmpty(exp)){
                    toastShort("请输入计算公式");
                    return;
                }
                // Each D becomes 20 and each L becomes 1.4 before evaluating. The hint's example
                // sqrt((1+2*D)/2*5+(2*L)^2) thus becomes sqrt((1+40)/2*5+(2.8)^2) = sqrt(110.34),
                // about 10.50.
                exp=exp.replaceAll("D",String.valueOf(20)).replaceAll("L",String.valueOf(1.4));
                Expression e2= new Expression(exp);
                double value = e2.calculate();
                // mXparser gives NaN when an expression cannot be parsed or computed, so NaN is
                // the only failure checked here.
                if(Double.isNaN(value)){
                    toastShort("材积计算公式有误");
                    return;
                }
                // The text is read again without trimming, so the formula returned is exactly what
                // was typed.
                exp=et_input.getText().toString();
                // Reusing the launching Intent sends any extras it already carried back along with
                // "value".
                Intent intent=getIntent();
                intent.putExtra("value",exp);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String exp=et_input.getText().toString().trim();
                // The preview shows the trimmed text before substitution, so it displays the
                // letters L and D rather than the sample numbers.
                tv_v_expression.setText(exp);
                exp=exp.replaceAll("D",String.valueOf(20)).replaceAll("L",String.valueOf(1.4));
                Expression e2= new Expression(exp);
                double value = e2.calculate();
                if(Double.isNaN(value)){
                    tv_v_expression.setTextColor(Color.RED);
                }else {
                    tv_v_expression.setTextColor(Color.parseColor("#212325"));
                }
            }
        });
    }

}
