/*
 * Builds and holds, for one open database, the greenDAO data access objects for 36 entity classes,
 * each with its own per-session identity cache. The constructor takes the database, an identity
 * scope type and a map of template DaoConfig objects keyed by DAO class. For every entity it
 * copies the template, sets up the identity scope on the copy, builds the DAO from that copy and
 * this session, then registers the DAO under its entity class. clear() empties every cache at
 * once, and the getters hand out the DAO instances built in the constructor.
 */
package com.bririvan.fcassistant.greendao.gen;

import com.bririvan.fcassistant.greendao.bean.AnmuSpecialPrice;
import com.bririvan.fcassistant.greendao.bean.CalculatorHistory;
import com.bririvan.fcassistant.greendao.bean.CalculatorHistoryDetail;
import com.bririvan.fcassistant.greendao.bean.CalculatorHistoryDetailNew;
import com.bririvan.fcassistant.greendao.bean.CalculatorHistoryNew;
import com.bririvan.fcassistant.greendao.bean.CalculatorLimuHistory;
import com.bririvan.fcassistant.greendao.bean.CompanyInfo;
import com.bririvan.fcassistant.greendao.bean.ContactNotifyEventInfo;
import com.bririvan.fcassistant.greendao.bean.CostConfigHistoryValues;
import com.bririvan.fcassistant.greendao.bean.CostConfigs;
import com.bririvan.fcassistant.greendao.bean.Diameter;
import com.bririvan.fcassistant.greendao.bean.FCConversation;
import com.bririvan.fcassistant.greendao.bean.FCMessage;
import com.bririvan.fcassistant.greendao.bean.GroupApprovalEventInfo;
import com.bririvan.fcassistant.greendao.bean.JucaiCalculatorHistory;
import com.bririvan.fcassistant.greendao.bean.JucaiCalculatorHistory2;
import com.bririvan.fcassistant.greendao.bean.JucaiCalculatorHistoryDetail;
import com.bririvan.fcassistant.greendao.bean.JucaiCalculatorHistoryDetail2;
import com.bririvan.fcassistant.greendao.bean.JucaiDengji;
import com.bririvan.fcassistant.greendao.bean.JucaiGuige;
import com.bririvan.fcassistant.greendao.bean.JucaiYuanliao;
import com.bririvan.fcassistant.greendao.bean.Length;
import com.bririvan.fcassistant.greendao.bean.OneParameterCaijiInfo;
import com.bririvan.fcassistant.greendao.bean.Price;
import com.bririvan.fcassistant.greendao.bean.SNote;
import com.bririvan.fcassistant.greendao.bean.ShouLiao;
import com.bririvan.fcassistant.greendao.bean.ShouLiaoDetail;
import com.bririvan.fcassistant.greendao.bean.SpecialCaijiConfigInfo;
import com.bririvan.fcassistant.greendao.bean.TitleConfigCacheLimuValues;
import com.bririvan.fcassistant.greendao.bean.TitleConfigCacheValues;
import com.bririvan.fcassistant.greendao.bean.TitleConfigHistoryValues;
import com.bririvan.fcassistant.greendao.bean.TitleConfigLimu;
import com.bririvan.fcassistant.greendao.bean.TitleConfigs;
import com.bririvan.fcassistant.greendao.bean.TreeType;
import com.bririvan.fcassistant.greendao.bean.TwoParameterCaijiInfo;
import com.bririvan.fcassistant.greendao.bean.YuanMuDengji;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * A session ties its DAOs to one Database and one set of identity scopes. The generic methods
 * inherited from AbstractDaoSession find the right DAO by entity class through the registrations
 * made in the constructor. A second session built from the same config map gets its own copies and
 * caches.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each config is a copy of the template from the constructor's map and belongs to this session
     * alone. Its identity scope is the cache that clear() empties and that the matching DAO reads
     * through.
     */
    private final DaoConfig anmuSpecialPriceDaoConfig;
    private final DaoConfig calculatorHistoryDaoConfig;
    private final DaoConfig calculatorHistoryDetailDaoConfig;
    private final DaoConfig calculatorHistoryDetailNewDaoConfig;
    private final DaoConfig calculatorHistoryNewDaoConfig;
    private final DaoConfig calculatorLimuHistoryDaoConfig;
    private final DaoConfig companyInfoDaoConfig;
    private final DaoConfig contactNotifyEventInfoDaoConfig;
    private final DaoConfig costConfigHistoryValuesDaoConfig;
    private final DaoConfig costConfigsDaoConfig;
    private final DaoConfig diameterDaoConfig;
    private final DaoConfig fCConversationDaoConfig;
    private final DaoConfig fCMessageDaoConfig;
    private final DaoConfig groupApprovalEventInfoDaoConfig;
    private final DaoConfig jucaiCalculatorHistoryDaoConfig;
    private final DaoConfig jucaiCalculatorHistory2DaoConfig;
    private final DaoConfig jucaiCalculatorHistoryDetailDaoConfig;
    private final DaoConfig jucaiCalculatorHistoryDetail2DaoConfig;
    private final DaoConfig jucaiDengjiDaoConfig;
    private final DaoConfig jucaiGuigeDaoConfig;
    private final DaoConfig jucaiYuanliaoDaoConfig;
    private final DaoConfig lengthDaoConfig;
    private final DaoConfig oneParameterCaijiInfoDaoConfig;
    private final DaoConfig priceDaoConfig;
    private final DaoConfig sNoteDaoConfig;
    private final DaoConfig shouLiaoDaoConfig;
    private final DaoConfig shouLiaoDetailDaoConfig;
    private final DaoConfig specialCaijiConfigInfoDaoConfig;
    private final DaoConfig titleConfigCacheLimuValuesDaoConfig;
    private final DaoConfig titleConfigCacheValuesDaoConfig;
    private final DaoConfig titleConfigHistoryValuesDaoConfig;
    private final DaoConfig titleConfigLimuDaoConfig;
    private final DaoConfig titleConfigsDaoConfig;
    private final DaoConfig treeTypeDaoConfig;
    private final DaoConfig twoParameterCaijiInfoDaoConfig;
    private final DaoConfig yuanMuDengjiDaoConfig;

    /**
     * Each DAO is created once in the constructor from the matching config field and a reference
     * to this session. It stays the same instance for the session's life, and it is also reachable
     * through the base class by its entity class.
     */
    private final AnmuSpecialPriceDao anmuSpecialPriceDao;
    private final CalculatorHistoryDao calculatorHistoryDao;
    private final CalculatorHistoryDetailDao calculatorHistoryDetailDao;
    private final CalculatorHistoryDetailNewDao calculatorHistoryDetailNewDao;
    private final CalculatorHistoryNewDao calculatorHistoryNewDao;
    private final CalculatorLimuHistoryDao calculatorLimuHistoryDao;
    private final CompanyInfoDao companyInfoDao;
    private final ContactNotifyEventInfoDao contactNotifyEventInfoDao;
    private final CostConfigHistoryValuesDao costConfigHistoryValuesDao;
    private final CostConfigsDao costConfigsDao;
    private final DiameterDao diameterDao;
    private final FCConversationDao fCConversationDao;
    private final FCMessageDao fCMessageDao;
    private final GroupApprovalEventInfoDao groupApprovalEventInfoDao;
    private final JucaiCalculatorHistoryDao jucaiCalculatorHistoryDao;
    private final JucaiCalculatorHistory2Dao jucaiCalculatorHistory2Dao;
    private final JucaiCalculatorHistoryDetailDao jucaiCalculatorHistoryDetailDao;
    private final JucaiCalculatorHistoryDetail2Dao jucaiCalculatorHistoryDetail2Dao;
    private final JucaiDengjiDao jucaiDengjiDao;
    private final JucaiGuigeDao jucaiGuigeDao;
    private final JucaiYuanliaoDao jucaiYuanliaoDao;
    private final LengthDao lengthDao;
    private final OneParameterCaijiInfoDao oneParameterCaijiInfoDao;
    private final PriceDao priceDao;
    private final SNoteDao sNoteDao;
    private final ShouLiaoDao shouLiaoDao;
    private final ShouLiaoDetailDao shouLiaoDetailDao;
    private final SpecialCaijiConfigInfoDao specialCaijiConfigInfoDao;
    private final TitleConfigCacheLimuValuesDao titleConfigCacheLimuValuesDao;
    private final TitleConfigCacheValuesDao titleConfigCacheValuesDao;
    private final TitleConfigHistoryValuesDao titleConfigHistoryValuesDao;
    private final TitleConfigLimuDao titleConfigLimuDao;
    private final TitleConfigsDao titleConfigsDao;
    private final TreeTypeDao treeTypeDao;
    private final TwoParameterCaijiInfoDao twoParameterCaijiInfoDao;
    private final YuanMuDengjiDao yuanMuDengjiDao;

    /**
     * The map must hold an entry for every one of the 36 DAO classes used below. For a missing
     * key, Map.get returns null and the clone call throws NullPointerException, so the session is
     * never built. The type decides whether the copies get an identity cache. With
     * IdentityScopeType.None no cache is made, and every load reads from the database.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to the base session, which uses it for its generic entity methods and
        // transactions; it must run first, as Java requires of a super call.
        super(db);

        // Cloning keeps the shared template in the map untouched. Without it, two sessions built
        // from the same map would set up and clear one shared identity scope and return each
        // other's cached entities.
        anmuSpecialPriceDaoConfig = daoConfigMap.get(AnmuSpecialPriceDao.class).clone();
        // This must run before the DAO is constructed below, because a greenDAO DAO reads the
        // identity scope from its config when it is built. A DAO made first would hold no cache
        // even with IdentityScopeType.Session. With Session the scope is keyed by long or by
        // object, depending on the entity's primary key type.
        anmuSpecialPriceDaoConfig.initIdentityScope(type);

        // The same clone-then-init pair repeats for every entity. A new entity needs this pair, a
        // final config field, a DAO field, construction, registration, a clearIdentityScope line
        // and a getter, or its DAO will miss its cache or its routing.
        calculatorHistoryDaoConfig = daoConfigMap.get(CalculatorHistoryDao.class).clone();
        calculatorHistoryDaoConfig.initIdentityScope(type);

        calculatorHistoryDetailDaoConfig = daoConfigMap.get(CalculatorHistoryDetailDao.class).clone();
        calculatorHistoryDetailDaoConfig.initIdentityScope(type);

        calculatorHistoryDetailNewDaoConfig = daoConfigMap.get(CalculatorHistoryDetailNewDao.class).clone();
        calculatorHistoryDetailNewDaoConfig.initIdentityScope(type);

        calculatorHistoryNewDaoConfig = daoConfigMap.get(CalculatorHistoryNewDao.class).clone();
        calculatorHistoryNewDaoConfig.initIdentityScope(type);

        calculatorLimuHistoryDaoConfig = daoConfigMap.get(CalculatorLimuHistoryDao.class).clone();
        calculatorLimuHistoryDaoConfig.initIdentityScope(type);

        companyInfoDaoConfig = daoConfigMap.get(CompanyInfoDao.class).clone();
        companyInfoDaoConfig.initIdentityScope(type);

        contactNotifyEventInfoDaoConfig = daoConfigMap.get(ContactNotifyEventInfoDao.class).clone();
        contactNotifyEventInfoDaoConfig.initIdentityScope(type);

        costConfigHistoryValuesDaoConfig = daoConfigMap.get(CostConfigHistoryValuesDao.class).clone();
        costConfigHistoryValuesDaoConfig.initIdentityScope(type);

        costConfigsDaoConfig = daoConfigMap.get(CostConfigsDao.class).clone();
        costConfigsDaoConfig.initIdentityScope(type);

        // As with the others, the DaoConfig lookup key is the DAO class, not the entity class, and
        // it must match the class used when the map was filled.
        diameterDaoConfig = daoConfigMap.get(DiameterDao.class).clone();
        diameterDaoConfig.initIdentityScope(type);

        fCConversationDaoConfig = daoConfigMap.get(FCConversationDao.class).clone();
        fCConversationDaoConfig.initIdentityScope(type);

        fCMessageDaoConfig = daoConfigMap.get(FCMessageDao.class).clone();
        fCMessageDaoConfig.initIdentityScope(type);

        groupApprovalEventInfoDaoConfig = daoConfigMap.get(GroupApprovalEventInfoDao.class).clone();
        groupApprovalEventInfoDaoConfig.initIdentityScope(type);

        jucaiCalculatorHistoryDaoConfig = daoConfigMap.get(JucaiCalculatorHistoryDao.class).clone();
        jucaiCalculatorHistoryDaoConfig.initIdentityScope(type);

        // The history and history2 DAO classes are separate map keys, so each keeps its own config
        // copy and cache, and they are cleared independently of each other's contents.
        jucaiCalculatorHistory2DaoConfig = daoConfigMap.get(JucaiCalculatorHistory2Dao.class).clone();
        jucaiCalculatorHistory2DaoConfig.initIdentityScope(type);

        jucaiCalculatorHistoryDetailDaoConfig = daoConfigMap.get(JucaiCalculatorHistoryDetailDao.class).clone();
        jucaiCalculatorHistoryDetailDaoConfig.initIdentityScope(type);

        // The Detail and Detail2 configs differ only by the suffix on both field and key. When
        // editing, the field, the map key and the DAO built at construction must all agree, or a
        // DAO gets another table's config.
        jucaiCalculatorHistoryDetail2DaoConfig = daoConfigMap.get(JucaiCalculatorHistoryDetail2Dao.class).clone();
        jucaiCalculatorHistoryDetail2DaoConfig.initIdentityScope(type);

        jucaiDengjiDaoConfig = daoConfigMap.get(JucaiDengjiDao.class).clone();
        jucaiDengjiDaoConfig.initIdentityScope(type);

        jucaiGuigeDaoConfig = daoConfigMap.get(JucaiGuigeDao.class).clone();
        jucaiGuigeDaoConfig.initIdentityScope(type);

        jucaiYuanliaoDaoConfig = daoConfigMap.get(JucaiYuanliaoDao.class).clone();
        jucaiYuanliaoDaoConfig.initIdentityScope(type);

        lengthDaoConfig = daoConfigMap.get(LengthDao.class).clone();
        lengthDaoConfig.initIdentityScope(type);

        oneParameterCaijiInfoDaoConfig = daoConfigMap.get(OneParameterCaijiInfoDao.class).clone();
        oneParameterCaijiInfoDaoConfig.initIdentityScope(type);

        priceDaoConfig = daoConfigMap.get(PriceDao.class).clone();
        priceDaoConfig.initIdentityScope(type);

        sNoteDaoConfig = daoConfigMap.get(SNoteDao.class).clone();
        sNoteDaoConfig.initIdentityScope(type);

        // Like the others, this copy gets the cache chosen by the type argument, so every DAO in a
        // session follows the same caching rule.
        shouLiaoDaoConfig = daoConfigMap.get(ShouLiaoDao.class).clone();
        shouLiaoDaoConfig.initIdentityScope(type);

        shouLiaoDetailDaoConfig = daoConfigMap.get(ShouLiaoDetailDao.class).clone();
        shouLiaoDetailDaoConfig.initIdentityScope(type);

        specialCaijiConfigInfoDaoConfig = daoConfigMap.get(SpecialCaijiConfigInfoDao.class).clone();
        specialCaijiConfigInfoDaoConfig.initIdentityScope(type);

        titleConfigCacheLimuValuesDaoConfig = daoConfigMap.get(TitleConfigCacheLimuValuesDao.class).clone();
        titleConfigCacheLimuValuesDaoConfig.initIdentityScope(type);

        titleConfigCacheValuesDaoConfig = daoConfigMap.get(TitleConfigCacheValuesDao.class).clone();
        titleConfigCacheValuesDaoConfig.initIdentityScope(type);

        titleConfigHistoryValuesDaoConfig = daoConfigMap.get(TitleConfigHistoryValuesDao.class).clone();
        titleConfigHistoryValuesDaoConfig.initIdentityScope(type);

        titleConfigLimuDaoConfig = daoConfigMap.get(TitleConfigLimuDao.class).clone();
        titleConfigLimuDaoConfig.initIdentityScope(type);

        titleConfigsDaoConfig = daoConfigMap.get(TitleConfigsDao.class).clone();
        titleConfigsDaoConfig.initIdentityScope(type);

        treeTypeDaoConfig = daoConfigMap.get(TreeTypeDao.class).clone();
        treeTypeDaoConfig.initIdentityScope(type);

        twoParameterCaijiInfoDaoConfig = daoConfigMap.get(TwoParameterCaijiInfoDao.class).clone();
        twoParameterCaijiInfoDaoConfig.initIdentityScope(type);

        // Last config. All 36 copies are set up before any DAO is created, so every DAO below
        // receives a config with its scope already in place.
        yuanMuDengjiDaoConfig = daoConfigMap.get(YuanMuDengjiDao.class).clone();
        yuanMuDengjiDaoConfig.initIdentityScope(type);

        // Each DAO receives this session before the constructor has finished, so session fields
        // for DAOs built later on the list are still null at that moment. Code run inside a DAO
        // constructor must not reach other DAOs through the session.
        anmuSpecialPriceDao = new AnmuSpecialPriceDao(anmuSpecialPriceDaoConfig, this);
        calculatorHistoryDao = new CalculatorHistoryDao(calculatorHistoryDaoConfig, this);
        calculatorHistoryDetailDao = new CalculatorHistoryDetailDao(calculatorHistoryDetailDaoConfig, this);
        calculatorHistoryDetailNewDao = new CalculatorHistoryDetailNewDao(calculatorHistoryDetailNewDaoConfig, this);
        calculatorHistoryNewDao = new CalculatorHistoryNewDao(calculatorHistoryNewDaoConfig, this);
        calculatorLimuHistoryDao = new CalculatorLimuHistoryDao(calculatorLimuHistoryDaoConfig, this);
        companyInfoDao = new CompanyInfoDao(companyInfoDaoConfig, this);
        contactNotifyEventInfoDao = new ContactNotifyEventInfoDao(contactNotifyEventInfoDaoConfig, this);
        costConfigHistoryValuesDao = new CostConfigHistoryValuesDao(costConfigHistoryValuesDaoConfig, this);
        costConfigsDao = new CostConfigsDao(costConfigsDaoConfig, this);
        diameterDao = new DiameterDao(diameterDaoConfig, this);
        fCConversationDao = new FCConversationDao(fCConversationDaoConfig, this);
        fCMessageDao = new FCMessageDao(fCMessageDaoConfig, this);
        groupApprovalEventInfoDao = new GroupApprovalEventInfoDao(groupApprovalEventInfoDaoConfig, this);
        jucaiCalculatorHistoryDao = new JucaiCalculatorHistoryDao(jucaiCalculatorHistoryDaoConfig, this);
        jucaiCalculatorHistory2Dao = new JucaiCalculatorHistory2Dao(jucaiCalculatorHistory2DaoConfig, this);
        jucaiCalculatorHistoryDetailDao = new JucaiCalculatorHistoryDetailDao(jucaiCalculatorHistoryDetailDaoConfig, this);
        jucaiCalculatorHistoryDetail2Dao = new JucaiCalculatorHistoryDetail2Dao(jucaiCalculatorHistoryDetail2DaoConfig, this);
        jucaiDengjiDao = new JucaiDengjiDao(jucaiDengjiDaoConfig, this);
        jucaiGuigeDao = new JucaiGuigeDao(jucaiGuigeDaoConfig, this);
        jucaiYuanliaoDao = new JucaiYuanliaoDao(jucaiYuanliaoDaoConfig, this);
        lengthDao = new LengthDao(lengthDaoConfig, this);
        oneParameterCaijiInfoDao = new OneParameterCaijiInfoDao(oneParameterCaijiInfoDaoConfig, this);
        priceDao = new PriceDao(priceDaoConfig, this);
        sNoteDao = new SNoteDao(sNoteDaoConfig, this);
        shouLiaoDao = new ShouLiaoDao(shouLiaoDaoConfig, this);
        shouLiaoDetailDao = new ShouLiaoDetailDao(shouLiaoDetailDaoConfig, this);
        specialCaijiConfigInfoDao = new SpecialCaijiConfigInfoDao(specialCaijiConfigInfoDaoConfig, this);
        titleConfigCacheLimuValuesDao = new TitleConfigCacheLimuValuesDao(titleConfigCacheLimuValuesDaoConfig, this);
        titleConfigCacheValuesDao = new TitleConfigCacheValuesDao(titleConfigCacheValuesDaoConfig, this);
        titleConfigHistoryValuesDao = new TitleConfigHistoryValuesDao(titleConfigHistoryValuesDaoConfig, this);
        titleConfigLimuDao = new TitleConfigLimuDao(titleConfigLimuDaoConfig, this);
        titleConfigsDao = new TitleConfigsDao(titleConfigsDaoConfig, this);
        treeTypeDao = new TreeTypeDao(treeTypeDaoConfig, this);
        twoParameterCaijiInfoDao = new TwoParameterCaijiInfoDao(twoParameterCaijiInfoDaoConfig, this);
        yuanMuDengjiDao = new YuanMuDengjiDao(yuanMuDengjiDaoConfig, this);

        // Registration maps each entity class to its DAO in the base session. Calls such as
        // insert(entity) or load(SomeEntity.class, key) look up the DAO by the entity's class. An
        // entity left unregistered here fails in those generic calls, though its getter still
        // works.
        registerDao(AnmuSpecialPrice.class, anmuSpecialPriceDao);
        registerDao(CalculatorHistory.class, calculatorHistoryDao);
        registerDao(CalculatorHistoryDetail.class, calculatorHistoryDetailDao);
        registerDao(CalculatorHistoryDetailNew.class, calculatorHistoryDetailNewDao);
        registerDao(CalculatorHistoryNew.class, calculatorHistoryNewDao);
        registerDao(CalculatorLimuHistory.class, calculatorLimuHistoryDao);
        registerDao(CompanyInfo.class, companyInfoDao);
        registerDao(ContactNotifyEventInfo.class, contactNotifyEventInfoDao);
        registerDao(CostConfigHistoryValues.class, costConfigHistoryValuesDao);
        registerDao(CostConfigs.class, costConfigsDao);
        registerDao(Diameter.class, diameterDao);
        registerDao(FCConversation.class, fCConversationDao);
        registerDao(FCMessage.class, fCMessageDao);
        registerDao(GroupApprovalEventInfo.class, groupApprovalEventInfoDao);
        registerDao(JucaiCalculatorHistory.class, jucaiCalculatorHistoryDao);
        registerDao(JucaiCalculatorHistory2.class, jucaiCalculatorHistory2Dao);
        registerDao(JucaiCalculatorHistoryDetail.class, jucaiCalculatorHistoryDetailDao);
        registerDao(JucaiCalculatorHistoryDetail2.class, jucaiCalculatorHistoryDetail2Dao);
        registerDao(JucaiDengji.class, jucaiDengjiDao);
        registerDao(JucaiGuige.class, jucaiGuigeDao);
        registerDao(JucaiYuanliao.class, jucaiYuanliaoDao);
        registerDao(Length.class, lengthDao);
        registerDao(OneParameterCaijiInfo.class, oneParameterCaijiInfoDao);
        registerDao(Price.class, priceDao);
        registerDao(SNote.class, sNoteDao);
        registerDao(ShouLiao.class, shouLiaoDao);
        registerDao(ShouLiaoDetail.class, shouLiaoDetailDao);
        registerDao(SpecialCaijiConfigInfo.class, specialCaijiConfigInfoDao);
        registerDao(TitleConfigCacheLimuValues.class, titleConfigCacheLimuValuesDao);
        registerDao(TitleConfigCacheValues.class, titleConfigCacheValuesDao);
        registerDao(TitleConfigHistoryValues.class, titleConfigHistoryValuesDao);
        registerDao(TitleConfigLimu.class, titleConfigLimuDao);
        registerDao(TitleConfigs.class, titleConfigsDao);
        registerDao(TreeType.class, treeTypeDao);
        registerDao(TwoParameterCaijiInfo.class, twoParameterCaijiInfoDao);
        // Registration runs after every DAO exists, so the base session's class-to-DAO map is
        // complete when the constructor returns and no lookup can find a half-built DAO.
        registerDao(YuanMuDengji.class, yuanMuDengjiDao);
    }
    
    /**
     * Drops cached entity instances from all 36 identity scopes. Later loads then build fresh
     * objects from the database rather than returning the cached ones. Objects callers already
     * hold are not changed or detached, and database rows are not touched. With
     * IdentityScopeType.None, no scope exists and each call does nothing.
     */
    public void clear() {
        // Each line clears one config's scope, which is the same scope its DAO reads through, so
        // the DAO sees the emptied cache right away.
        anmuSpecialPriceDaoConfig.clearIdentityScope();
        calculatorHistoryDaoConfig.clearIdentityScope();
        calculatorHistoryDetailDaoConfig.clearIdentityScope();
        calculatorHistoryDetailNewDaoConfig.clearIdentityScope();
        calculatorHistoryNewDaoConfig.clearIdentityScope();
        calculatorLimuHistoryDaoConfig.clearIdentityScope();
        companyInfoDaoConfig.clearIdentityScope();
        contactNotifyEventInfoDaoConfig.clearIdentityScope();
        costConfigHistoryValuesDaoConfig.clearIdentityScope();
        costConfigsDaoConfig.clearIdentityScope();
        diameterDaoConfig.clearIdentityScope();
        fCConversationDaoConfig.clearIdentityScope();
        fCMessageDaoConfig.clearIdentityScope();
        groupApprovalEventInfoDaoConfig.clearIdentityScope();
        jucaiCalculatorHistoryDaoConfig.clearIdentityScope();
        jucaiCalculatorHistory2DaoConfig.clearIdentityScope();
        jucaiCalculatorHistoryDetailDaoConfig.clearIdentityScope();
        jucaiCalculatorHistoryDetail2DaoConfig.clearIdentityScope();
        jucaiDengjiDaoConfig.clearIdentityScope();
        jucaiGuigeDaoConfig.clearIdentityScope();
        jucaiYuanliaoDaoConfig.clearIdentityScope();
        lengthDaoConfig.clearIdentityScope();
        oneParameterCaijiInfoDaoConfig.clearIdentityScope();
        priceDaoConfig.clearIdentityScope();
        sNoteDaoConfig.clearIdentityScope();
        shouLiaoDaoConfig.clearIdentityScope();
        shouLiaoDetailDaoConfig.clearIdentityScope();
        specialCaijiConfigInfoDaoConfig.clearIdentityScope();
        titleConfigCacheLimuValuesDaoConfig.clearIdentityScope();
        titleConfigCacheValuesDaoConfig.clearIdentityScope();
        titleConfigHistoryValuesDaoConfig.clearIdentityScope();
        titleConfigLimuDaoConfig.clearIdentityScope();
        titleConfigsDaoConfig.clearIdentityScope();
        treeTypeDaoConfig.clearIdentityScope();
        twoParameterCaijiInfoDaoConfig.clearIdentityScope();
        // Any new entity added to the session needs its own line here, or its cache survives
        // clear() while all the others are emptied.
        yuanMuDengjiDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the instance built in the constructor, the same object the base session returns for
     * the AnmuSpecialPrice entity class, so both routes share one cache.
     */
    public AnmuSpecialPriceDao getAnmuSpecialPriceDao() {
        return anmuSpecialPriceDao;
    }

    public CalculatorHistoryDao getCalculatorHistoryDao() {
        return calculatorHistoryDao;
    }

    public CalculatorHistoryDetailDao getCalculatorHistoryDetailDao() {
        return calculatorHistoryDetailDao;
    }

    public CalculatorHistoryDetailNewDao getCalculatorHistoryDetailNewDao() {
        return calculatorHistoryDetailNewDao;
    }

    public CalculatorHistoryNewDao getCalculatorHistoryNewDao() {
        return calculatorHistoryNewDao;
    }

    /**
     * As with every getter here, repeated calls return one instance for the session's life;
     * building a new DAO elsewhere would give it no link to this session's registration.
     */
    public CalculatorLimuHistoryDao getCalculatorLimuHistoryDao() {
        return calculatorLimuHistoryDao;
    }

    public CompanyInfoDao getCompanyInfoDao() {
        return companyInfoDao;
    }

    public ContactNotifyEventInfoDao getContactNotifyEventInfoDao() {
        return contactNotifyEventInfoDao;
    }

    public CostConfigHistoryValuesDao getCostConfigHistoryValuesDao() {
        return costConfigHistoryValuesDao;
    }

    public CostConfigsDao getCostConfigsDao() {
        return costConfigsDao;
    }

    public DiameterDao getDiameterDao() {
        return diameterDao;
    }

    /**
     * The conversation and message DAOs are separate objects with separate caches, and clear()
     * empties both together.
     */
    public FCConversationDao getFCConversationDao() {
        return fCConversationDao;
    }

    public FCMessageDao getFCMessageDao() {
        return fCMessageDao;
    }

    public GroupApprovalEventInfoDao getGroupApprovalEventInfoDao() {
        return groupApprovalEventInfoDao;
    }

    /**
     * Paired with the history2, detail and detail2 getters below; each returns a distinct DAO over
     * its own config copy.
     */
    public JucaiCalculatorHistoryDao getJucaiCalculatorHistoryDao() {
        return jucaiCalculatorHistoryDao;
    }

    public JucaiCalculatorHistory2Dao getJucaiCalculatorHistory2Dao() {
        return jucaiCalculatorHistory2Dao;
    }

    public JucaiCalculatorHistoryDetailDao getJucaiCalculatorHistoryDetailDao() {
        return jucaiCalculatorHistoryDetailDao;
    }

    public JucaiCalculatorHistoryDetail2Dao getJucaiCalculatorHistoryDetail2Dao() {
        return jucaiCalculatorHistoryDetail2Dao;
    }

    public JucaiDengjiDao getJucaiDengjiDao() {
        return jucaiDengjiDao;
    }

    public JucaiGuigeDao getJucaiGuigeDao() {
        return jucaiGuigeDao;
    }

    public JucaiYuanliaoDao getJucaiYuanliaoDao() {
        return jucaiYuanliaoDao;
    }

    /**
     * Returns the DAO whose cache follows the IdentityScopeType passed to the constructor, as all
     * getters here do.
     */
    public LengthDao getLengthDao() {
        return lengthDao;
    }

    public OneParameterCaijiInfoDao getOneParameterCaijiInfoDao() {
        return oneParameterCaijiInfoDao;
    }

    /**
     * The same instance the base session routes Price entities to through its generic insert and
     * load methods.
     */
    public PriceDao getPriceDao() {
        return priceDao;
    }

    public SNoteDao getSNoteDao() {
        return sNoteDao;
    }

    public ShouLiaoDao getShouLiaoDao() {
        return shouLiaoDao;
    }

    public ShouLiaoDetailDao getShouLiaoDetailDao() {
        return shouLiaoDetailDao;
    }

    /**
     * Like the other getters, this does no lookup in the base session's class map; it returns the
     * field set in the constructor.
     */
    public SpecialCaijiConfigInfoDao getSpecialCaijiConfigInfoDao() {
        return specialCaijiConfigInfoDao;
    }

    public TitleConfigCacheLimuValuesDao getTitleConfigCacheLimuValuesDao() {
        return titleConfigCacheLimuValuesDao;
    }

    public TitleConfigCacheValuesDao getTitleConfigCacheValuesDao() {
        return titleConfigCacheValuesDao;
    }

    public TitleConfigHistoryValuesDao getTitleConfigHistoryValuesDao() {
        return titleConfigHistoryValuesDao;
    }

    public TitleConfigLimuDao getTitleConfigLimuDao() {
        return titleConfigLimuDao;
    }

    /**
     * Returns the DAO built from the TitleConfigsDao template copy; the title config cache and
     * history getters nearby each return their own separate DAO.
     */
    public TitleConfigsDao getTitleConfigsDao() {
        return titleConfigsDao;
    }

    public TreeTypeDao getTreeTypeDao() {
        return treeTypeDao;
    }

    public TwoParameterCaijiInfoDao getTwoParameterCaijiInfoDao() {
        return twoParameterCaijiInfoDao;
    }

    /**
     * Last of the 36 getters, one for each DAO field; any entity added to the constructor needs a
     * matching getter here for typed access.
     */
    public YuanMuDengjiDao getYuanMuDengjiDao() {
        return yuanMuDengjiDao;
    }

}
