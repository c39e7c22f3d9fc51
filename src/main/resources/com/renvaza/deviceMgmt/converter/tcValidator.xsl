<?xml version="1.0" encoding="UTF-8"?>
<!-- Checks transformConfig.xml (the input) against the destination MIB (parameter mibPath, dstmeta/mib.xml):
     each node a rule names must be an object of that MIB module. A rule that names another one ends the
     conversion (xsl:message terminate="yes"). The result lists the rules checked. -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">

  <xsl:param name="mibPath"/>

  <xsl:variable name="mib" select="document(string($mibPath))"/>

  <xsl:template match="/transformConfig">
    <checked>
      <xsl:for-each select="keepDefault">
        <xsl:if test="not($mib/MIBs/Definition[@name = current()/@mib]/ObjectType[@name = current()/@node])">
          <xsl:message terminate="yes">
            <xsl:value-of select="concat('transformConfig.xml: ', @mib, '::', @node, ' is no object of the destination MIB')"/>
          </xsl:message>
        </xsl:if>
        <xsl:copy-of select="."/>
      </xsl:for-each>
    </checked>
  </xsl:template>

</xsl:stylesheet>
