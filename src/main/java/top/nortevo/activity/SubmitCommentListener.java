/*
 * Validates and sends a dish comment from the popup. Both trimmed text and a chosen star rating
 * are required, and each missing one shows a toast. The request body holds food (the stars),
 * dishes_id and content, and the reply goes to the order-info activity under commentRequestCode.
 */
package top.nortevo.activity;

import android.view.View;
import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;

import top.nortevo.common.CommonUtils;
import top.nortevo.net.ApiRequests;

class SubmitCommentListener implements View.OnClickListener {
    private final EditText commentInput;
    final CommentClickListener owner;

    SubmitCommentListener(CommentClickListener outer, EditText commentInput) {
        owner = outer;
        this.commentInput = commentInput;
    }

    @Override
    public void onClick(View v) {

        // Trimming makes whitespace-only input count as empty.
        String content = commentInput.getText().toString().trim();
        if (content.length() == 0) {
            CommonUtils.showToast(owner.owner, "评论不能为空！");
            return;
        }
        // ratingStars is filled in by RatingChangeListener and must be non-null here, since equals
        // is called on it.
        if (owner.owner.ratingStars.equals("")) {
            CommonUtils.showToast(owner.owner, "星级不能为空！");
            return;
        }

        JSONObject obj = new JSONObject();
        try {
            // The key food carries the star count as a string, such as "4".
            obj.put("food", owner.owner.ratingStars);
            obj.put("dishes_id", owner.owner.dishId);
            obj.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 评论发送
        ApiRequests.getComments(owner.owner, Activity_OrderInfo.commentRequestCode, owner.owner,
                "", obj.toString());
    }
}
