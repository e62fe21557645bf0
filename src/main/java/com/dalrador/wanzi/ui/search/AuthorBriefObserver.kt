/*
 * Shows an author match as the only header of the fragment's searchBookNew list, and makes that
 * header open the author detail screen. onChanged inflates author_item, fills in the name, digest
 * and avatar, and replaces any existing headers. AuthorClickListener reads the name from a Ref
 * holder it shares with onChanged. On each click it navigates and then observes authorRequestId to
 * report the click.
 */
package com.dalrador.wanzi.ui.search

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.bifan.txtreaderlib.utils.DisPlayUtil
import com.bumptech.glide.Glide
import com.jarvis.util.NavUtils
import com.dalrador.wanzi.R
import com.dalrador.wanzi.ui.search.livedata.AuthorBrief
import com.dalrador.wanzi.util.AliLogUpload
import de.hdodenhof.circleimageview.CircleImageView
import kotlin.jvm.internal.Ref

/**
 * 搜索作者observer
 */
internal class AuthorBriefObserver(private val fragment: SearchFragment) : Observer<AuthorBrief?> {
    override fun onChanged(authorBrief: AuthorBrief?) {
        // A null emission leaves the current header untouched.
        if (authorBrief != null) {
            fragment.searchBookNew.removeAllHeaderView()
            val header = fragment.layoutInflater.inflate(R.layout.author_item, null)
            val ctl = header.findViewById<ConstraintLayout>(R.id.clauthor)
            val tvAthorName = header.findViewById<TextView>(R.id.tvauthorname)
            val tvdes = header.findViewById<TextView>(R.id.tvdes)
            val ivCover = header.findViewById<CircleImageView>(R.id.ivCover)
            // The cast requires clauthor's parent in author_item to be a LinearLayout, and the
            // 16dp margin is converted to pixels for the screen density.
            val lp = ctl.layoutParams as LinearLayout.LayoutParams
            lp.leftMargin = DisPlayUtil.dip2px(fragment.context, 16f)
            ctl.layoutParams = lp
            val name: Ref.ObjectRef<String?> = Ref.ObjectRef<String?>()
            name.element = authorBrief.name
            tvAthorName.text = name.element
            tvdes.text = authorBrief.digest
            val avatar = authorBrief.avatar
            // Avatar loading is skipped for a null or empty URL or a detached fragment, and
            // ivCover is left as inflated.
            if (avatar != null) {
                if (avatar.isNotEmpty()) {
                    val context = fragment.context
                    if (context != null) {
                        Glide.with(context).load(avatar).into(ivCover)
                    }
                }
            }
            ctl.setOnClickListener(AuthorClickListener(name, ctl))
            fragment.searchBookNew.removeAllHeaderView()
            fragment.searchBookNew.addHeaderView(header)
        }
    }

    internal inner class AuthorClickListener(private val name: Ref.ObjectRef<String?>, private val ctl: ConstraintLayout) : View.OnClickListener {
        override fun onClick(v: View) {
            val bundle = Bundle()
            bundle.putString("name", name.element)
            NavUtils.start(R.id.action_searchFragment_to_authorDetaileFragment, bundle, ctl)
            // LiveData delivers its current value on observe once the fragment is started, so the
            // report can fire as soon as this observer is registered.
            fragment.searchViewModel.authorRequestId.observe(fragment, object : Observer<String> {
                override fun onChanged(s: String) {
                    //关于搜索作者标签列表点击
                    AliLogUpload(fragment.context, s).token.setMoudleMap("搜索-作者栏", "140202", "SWITCH_TAB", "", fragment.searchKeyWords)
                }
            })
        }

    }

}
