/*
 * Fetches a study's articles through ArticleProvider against the StudyFixture's stub server, with
 * paging and filtering by type. Five articles of type "news" and one of type "notice" are added,
 * so a query for "news" counts five and a query with no type counts six.
 */
package com.huawei.hiresearch.research;

import static com.huawei.hiresearch.research.StudyFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.hiresearch.bridge.model.bridge.ArticleInfo;
import com.huawei.hiresearch.bridge.model.response.bridge.ArticleInfoResp;
import com.huawei.hiresearch.common.model.PageInfo;
import com.huawei.hiresearch.research.provider.ArticleProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Articles of a study, a page at a time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArticleJobTest {
    @Test
    public void aPageOfArticlesOfOneTypeArrives() throws Exception {
        // try-with-resources closes the fixture and its stub server when the test ends, even if an
        // assertion fails.
        try (StudyFixture fixture = new StudyFixture("study-articles")) {
            for (int i = 1; i <= 5; i++) {
                fixture.server.addArticle(fixture.projectCode, "科普 " + i, "news", "http://127.0.0.1/a/" + i);
            }
            fixture.server.addArticle(fixture.projectCode, "公告", "notice", "http://127.0.0.1/a/n");
            // ResearchManager2 hands out the provider bound to the fixture's project code.
            ArticleProvider provider = ResearchManager2.getInstance(fixture.projectCode).getArticleProvider();

            // page 2 of 2 articles each, newest first: the 3rd and 2nd newest of five
            ArticleInfoResp resp = await(provider.getArticleList(new PageInfo(2, 2), "news"));
            assertTrue(resp.getSuccess());
            List<ArticleInfo> page = resp.getData().getArticleList();
            // The total counts every article of the type, not just those on the returned page.
            assertEquals(5, resp.getData().getTotal());
            assertEquals(2, page.size());
            assertEquals("科普 3", page.get(0).getTitle());
            assertEquals("科普 2", page.get(1).getTitle());

            // With no type given, the total counts all six articles.
            assertEquals(6, await(provider.getArticleList(new PageInfo(1, 10))).getData().getTotal());
        }
    }
}
