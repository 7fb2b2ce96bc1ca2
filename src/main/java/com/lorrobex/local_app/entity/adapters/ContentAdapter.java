/*
 * Base RecyclerView adapter that turns a list of TypedEntity items into rows: getItemViewType maps
 * each item to an integer type, onCreateViewHolder inflates the layout and holder for that type,
 * and onBindViewHolder casts the item to its entity class and hands it to the holder's
 * setValuesFromObject. The items list is package-visible and filled by subclasses, which also
 * supply getItemCount. Holders that implement onDetachListener are collected as they are bound and
 * told to detach when the owner calls onStop.
 */
package com.lorrobex.local_app.entity.adapters;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrobex.local_app.R;
import com.lorrobex.local_app.entity.Articles;
import com.lorrobex.local_app.entity.Author;
import com.lorrobex.local_app.entity.BillboardList;
import com.lorrobex.local_app.entity.Block;
import com.lorrobex.local_app.entity.CategoryHeader;
import com.lorrobex.local_app.entity.Feeds;
import com.lorrobex.local_app.entity.ImageFeeds;
import com.lorrobex.local_app.entity.Page;
import com.lorrobex.local_app.entity.Quizzes;
import com.lorrobex.local_app.entity.Shows;
import com.lorrobex.local_app.entity.TypedEntity;
import com.lorrobex.local_app.entity.Video;
import com.lorrobex.local_app.entity.Whatshot;
import com.lorrobex.local_app.ui.view_holders.ArticleViewHolder;
import com.lorrobex.local_app.ui.view_holders.AuthorViewHolder;
import com.lorrobex.local_app.ui.view_holders.BillboardSSViewHolder;
import com.lorrobex.local_app.ui.view_holders.BlankViewHolder;
import com.lorrobex.local_app.ui.view_holders.BreakingNewsViewHolder;
import com.lorrobex.local_app.ui.view_holders.CategoryHeaderViewHolder;
import com.lorrobex.local_app.ui.view_holders.FeaturedBlockViewHolder;
import com.lorrobex.local_app.ui.view_holders.ImageFeedsViewHolder;
import com.lorrobex.local_app.ui.view_holders.MultiBlockViewHolder;
import com.lorrobex.local_app.ui.view_holders.QuizViewHolder;
import com.lorrobex.local_app.ui.view_holders.ShowViewHolder;
import com.lorrobex.local_app.ui.view_holders.SocialViewHolder;
import com.lorrobex.local_app.ui.view_holders.VideoViewHolder;
import com.lorrobex.local_app.ui.view_holders.WhatsHotViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class ContentAdapter extends RecyclerView.Adapter {
    /**
     * Type returned for a position whose list or entry is null; it gets a blank holder and is
     * hidden when bound.
     */
    public static final int NULL = Integer.MIN_VALUE;
    public static final int ARTICLE = 1;
    public static final int SHOW = 2;
    public static final int QUIZ = 3;
    public static final int CATEGORY_HEADER = 4;
    public static final int SOCIAL = 5;
    public static final int WHATS_HOT = 6;
    public static final int VIDEO = 7;
    public static final int BILLBOARD_COLLECTION = 8;
    public static final int VIDEO_ARTICLE = 14;
    public static final int WEATHER = 13;
    public static final int AUTHOR = 15;
    public static final int PAGE = 16;
    public static final int BREAKING_NEWS = 11;
    public static final int BILLBOARD_HOME = 17;
    public static final int UNKNOWN =9;
    public static final int IMAGE_FEEDS =10;
    /**
     * Block types, chosen from a Block's layout string "1" to "4".
     */
    public static final int BLOCK1 = 200;
    public static final int BLOCK2 = 201;
    public static final int BLOCK3 = 202;
    public static final int BLOCK4 = 203;
    public static final int EXPANDED_ARTICLE=101;
    public static final int EXPANDED_SHOW=102;
    public static final int EXPANDED_QUIZ=103;
    public static final int EXPANDED_VIDEO=107;
    /**
     * BILLBOARD_VIEW and ADDITIONAL_VIEW are never returned by getItemViewType(TypedEntity); an
     * item gets them only through a view type set on the entity and read back by an overriding
     * getItemViewType, as HomeAdapter does.
     */
    public static final int BILLBOARD_VIEW = 1221;
    public static final int ADDITIONAL_VIEW = 1222;

    /**
     * Shared with subclasses and null until one of them sets or fills it; adapter positions index
     * straight into it.
     */
    List<TypedEntity> items;

    /**
     * Holders registered during binding; nothing in this class removes entries.
     */
    List<onDetachListener> detachListeners = new ArrayList<>();

    /**
     * Calls onDetach on every registered holder in registration order and leaves the list in
     * place, so a later onStop notifies the same holders again.
     */
    public void onStop() {
        for (onDetachListener detachListener : detachListeners) {
            detachListener.onDetach();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the parent RecyclerView's own context.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // BLOCK1 and BLOCK2 share the dark layout, and BLOCK3 and BLOCK4 share the featured
        // layout. PAGE gets a blank holder, which the default bind branch hides. A type without a
        // case here returns null below.
        switch (viewType) {
            case NULL:
                return new BlankViewHolder(inflater.inflate(R.layout.blank,parent,false));
            case ARTICLE:
                return new ArticleViewHolder(inflater.inflate(R.layout.featured_additional_block,parent,false));
            case SHOW:
                return new ShowViewHolder(inflater.inflate(R.layout.show_block,parent,false));
            case QUIZ:
                return new QuizViewHolder(inflater.inflate(R.layout.quiz_block,parent,false));
            case CATEGORY_HEADER:
                return new CategoryHeaderViewHolder(inflater.inflate(R.layout.home_category_header,parent,false));
            case SOCIAL:
                return new SocialViewHolder(inflater.inflate(R.layout.social_block,parent,false));
            case WHATS_HOT:
                return new WhatsHotViewHolder(inflater.inflate(R.layout.whats_hot_block,parent,false));
            case VIDEO:
                return new VideoViewHolder(inflater.inflate(R.layout.video_block,parent,false));
            case AUTHOR:
                return new AuthorViewHolder(inflater.inflate(R.layout.author_block,parent,false));
            case BILLBOARD_COLLECTION:
                return new BillboardSSViewHolder(inflater.inflate(R.layout.bilboard_ss,parent,false));

            case UNKNOWN:
            case PAGE:
                return new BlankViewHolder(inflater.inflate(R.layout.blank,parent,false));
            case IMAGE_FEEDS:
                return new ImageFeedsViewHolder(inflater.inflate(R.layout.featured_additional_block,parent,false));

            // Passes "tile_image" to the new holder's setPreferredImage and returns what that call
            // returns as the holder.
            case BILLBOARD_VIEW: {
                return new ArticleViewHolder(inflater.inflate(R.layout.billboard2,parent,false)).setPreferredImage("tile_image");
            }
            case ADDITIONAL_VIEW: {
                return new ArticleViewHolder(inflater.inflate(R.layout.featured_additional_block,parent,false));
            }
            case BLOCK1:
                return new MultiBlockViewHolder(inflater.inflate(R.layout.block_layout_dark,parent,false));
            case BLOCK2:
                return new MultiBlockViewHolder(inflater.inflate(R.layout.block_layout_dark,parent,false));
            case BLOCK3:
                return new FeaturedBlockViewHolder(inflater.inflate(R.layout.block_layout_featured,parent,false));
            case BLOCK4:
                return new FeaturedBlockViewHolder(inflater.inflate(R.layout.block_layout_featured,parent,false));
            case BREAKING_NEWS:
                return new BreakingNewsViewHolder(inflater.inflate(R.layout.breaking_news_slideshow_block,parent,false));
            case BILLBOARD_HOME: {
                return new ArticleViewHolder(inflater.inflate(R.layout.billboard_block,parent,false)).setPreferredImage("tile_image");
            }


        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reads the type through getItemViewType(int), so a subclass override, such as
        // HomeAdapter's preset view types, decides which branch binds.
        int type = getItemViewType(position);

        // Registration happens on every bind, so a holder that is rebound is added again and
        // onStop then calls its onDetach once per bind.
        if(holder instanceof onDetachListener) {
            detachListeners.add((onDetachListener) holder);
        }

        switch (type) {
            // The home billboard binds exactly like a plain article; only its layout and preferred
            // image differ, and those are set at creation.
            case BILLBOARD_HOME: {
                ((ArticleViewHolder)holder).setValuesFromObject((Articles) items.get(position));
            } break;

            case ARTICLE:
                ((ArticleViewHolder)holder).setValuesFromObject((Articles) items.get(position));
                break;
            case SHOW:
                ((ShowViewHolder)holder).setValuesFromObject((Shows) items.get(position));
                break;
            case QUIZ:
                ((QuizViewHolder)holder).setValuesFromObject((Quizzes) items.get(position));
                break;
            case CATEGORY_HEADER:
                ((CategoryHeaderViewHolder)holder).setValuesFromObject((CategoryHeader) items.get(position));
                break;
            case SOCIAL:
                ((SocialViewHolder)holder).setValuesFromObject((Feeds) items.get(position));
                break;
            case WHATS_HOT:
                ((WhatsHotViewHolder)holder).setValuesFromObject((Whatshot) items.get(position));
                break;
            case VIDEO:
                ((VideoViewHolder)holder).setValuesFromObject((Video) items.get(position));
                break;
            // Each bind installs a fresh horizontal LinearLayoutManager and a new BillboardAdapter
            // on the nested list, using the row's own context, so a recycled holder does not keep
            // the previous row's billboards.
            case BILLBOARD_COLLECTION:
                BillboardList billboards = (BillboardList) items.get(position);
                BillboardSSViewHolder billboardSSViewHolder = (BillboardSSViewHolder) holder;
                LinearLayoutManager llm = new LinearLayoutManager(holder.itemView.getContext(),LinearLayoutManager.HORIZONTAL,false);
                billboardSSViewHolder.rvBillboards.setLayoutManager(llm);
                billboardSSViewHolder.rvBillboards.setAdapter(new BillboardAdapter(holder.itemView.getContext(), billboards));
                break;

            case IMAGE_FEEDS: {
                ImageFeedsViewHolder imageFeedsViewHolder = (ImageFeedsViewHolder)holder;
                ImageFeeds imageFeeds = (ImageFeeds) items.get(position);

            } break;
            case UNKNOWN: {
                BlankViewHolder blankViewHolder = (BlankViewHolder) holder;
            } break;
            // Layouts "1" and "2" share the MultiBlockViewHolder binding and "3" and "4" share the
            // FeaturedBlockViewHolder binding; within each pair only the type returned by
            // getItemViewType differs.
            case BLOCK1:
                bindMultiBlock(position, holder);
                break;
            case BLOCK2:
                bindMultiBlock(position, holder);
                break;
            case BLOCK3:
                bindFeaturedBlock(position, holder);
                break;
            case BLOCK4:
                bindFeaturedBlock(position, holder);
                break;
            case AUTHOR:
                ((AuthorViewHolder)holder).setValuesFromObject((Author)items.get(position));
                break;
            // Both preset article types reuse the plain article binding; what differs is the
            // layout chosen in onCreateViewHolder.
            case BILLBOARD_VIEW:
            case ADDITIONAL_VIEW:
                ((ArticleViewHolder)holder).setValuesFromObject((Articles) items.get(position));
                break;
            // Reached by NULL and by any type without a bind case here, such as BREAKING_NEWS,
            // whose holder this class creates but does not fill; the whole row is taken out of
            // layout.
            default: {
                holder.itemView.setVisibility(View.GONE);
            } break;
        }
    }

    /**
     * Callers must have matched BLOCK1 or BLOCK2, so the holder is a MultiBlockViewHolder and the
     * item a Block; any other pairing throws ClassCastException.
     */
    private void bindMultiBlock(int position, RecyclerView.ViewHolder holder) {
        ((MultiBlockViewHolder)holder).setValuesFromObject((Block)items.get(position));
    }

    /**
     * Same contract for BLOCK3 and BLOCK4 with a FeaturedBlockViewHolder.
     */
    private void bindFeaturedBlock(int position, RecyclerView.ViewHolder holder) {
        ((FeaturedBlockViewHolder)holder).setValuesFromObject((Block)items.get(position));
    }


    /**
     * Implemented by holders that need to hear when onStop runs.
     */
    public interface onDetachListener   {
        void onDetach();
    }

    /**
     * Checks classes first in a fixed order, then falls back to the item's type string; the first
     * instanceof that matches wins, so Page is tested before any other class. A Block whose layout
     * is "3" gives BLOCK3, while a Block with layout "5" matches none of the four and drops to
     * UNKNOWN at the end. "Image_feeds" must match case exactly, but "author" is compared after
     * lowercasing, so "Author" also gives AUTHOR.
     */
    public int getItemViewType(TypedEntity item) {
        if (item instanceof Page) {
            return PAGE;
        } else if(item instanceof BillboardList) {
            return BILLBOARD_COLLECTION;
        } else if( item instanceof CategoryHeader) {
            return CATEGORY_HEADER;
        } else if( item instanceof Articles ) {
            return ARTICLE;
        }else if( item instanceof Shows ) {
            return SHOW;
        } else if( item instanceof Video ) {
            return VIDEO;
        }else if( item instanceof Feeds) {
            return SOCIAL;
        }else if( item instanceof Whatshot) {
            return WHATS_HOT;
        }else if( item instanceof Quizzes) {
            return QUIZ;
        } else if (item instanceof Block) {
            Block block = (Block)item;
            if(block.getLayout().equals("1")) {
                return BLOCK1;
            } else if(block.getLayout().equals("2")) {
                return BLOCK2;
            } else if(block.getLayout().equals("3")) {
                return BLOCK3;
            } else if(block.getLayout().equals("4")) {
                return BLOCK4;
            }
        } else if(item.getType().equals("Image_feeds")) {
            return IMAGE_FEEDS;
        } else if(item.getType().equals("unknown")) {
            return UNKNOWN;
        } else if (item.getType().toLowerCase().equals("author")) {
            return AUTHOR;
        }

        return UNKNOWN;
    }

    @Override
    public int getItemViewType(int position) {
        // A null items list or a null entry yields NULL instead of a lookup, so such rows get a
        // blank, hidden holder.
        if(items != null && items.get(position) != null)
            return getItemViewType(items.get(position));

        return NULL;
    }
}
